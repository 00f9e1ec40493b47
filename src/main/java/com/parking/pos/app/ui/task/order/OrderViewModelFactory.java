package com.parking.pos.app.ui.task.order;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.TaskService;

import java.util.Objects;

/**
 * Takes the task service once, from the logged-in repositories. requireNonNull throws here if
 * those repositories are missing.
 */
public class OrderViewModelFactory implements v.a_2 {

    public final TaskService repository;

    public OrderViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getTaskService();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new OrderViewModel(repository);
    }

}
