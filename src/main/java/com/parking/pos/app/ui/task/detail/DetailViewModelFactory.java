/*
 * Creates DetailViewModel with the TaskService of the current login session, read once in the
 * constructor; a missing session throws NullPointerException, and create ignores the requested
 * class.
 */
package com.parking.pos.app.ui.task.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.TaskService;

import java.util.Objects;

public class DetailViewModelFactory implements ViewModelProvider.Factory {

    public final TaskService repository;

    public DetailViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getTaskService();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new DetailViewModel(repository);
    }

}
