/*
 * Collects the TaskService, FileUploadRepository and UserRepository from the current login session
 * when constructed, and hands the same three instances to every PlateRecordViewModel it creates.
 */
package com.parking.pos.app.ui.task.plate;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;
import app.data.remote.TaskService;

import java.util.Objects;

public class PlateRecordViewModelFactory implements ViewModelProvider.Factory {

    public final TaskService repository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository userRepository;

    public PlateRecordViewModelFactory() {
        // getSession is called and null-checked once per repository, so a missing session throws
        // NullPointerException at the first of the three lines.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getTaskService();
        uploadRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getFileUploadRepository();
        userRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored; the result is always a PlateRecordViewModel.
        return (T) new PlateRecordViewModel(repository, uploadRepository, userRepository);
    }

}
