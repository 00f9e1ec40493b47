/*
 * Builds the AssistPosViewModel from the repositories of the signed-in user's session. The
 * constructor reads all seven repositories from the session once, and create hands them on, so the
 * factory must be made after sign-in.
 */
package app.parking.pos.core.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.NotificationRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.TaskService;
import app.data.remote.UserRepository;
import app.data.remote.UserSession;

import java.util.Objects;

public class AssistPosViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These fields are filled once from the session of the moment, so view models made later by
     * this factory keep them even after logout or a new sign-in.
     */
    public final ParkingRepository shopRepository;
    public final NotificationRepository configRepository;
    public final TaskService reportRepository;
    public final UserRepository shiftManager;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;
    public final OrderRepository sessionManager;

    public AssistPosViewModelFactory() {
        // getSession is null before startSession and after logout, so requireNonNull then throws
        // NullPointerException here.
        UserSession userSession = ServiceProvider.getLoginRepository().getSession();
        // The field names do not follow the getters; create passes the fields in this order.
        shopRepository = Objects.requireNonNull(userSession).getCheckInRepository();
        configRepository = Objects.requireNonNull(userSession).getShiftRepository();
        reportRepository = Objects.requireNonNull(userSession).getProfileRepository();
        shiftManager = Objects.requireNonNull(userSession).getUserRepository();
        deviceRepository = Objects.requireNonNull(userSession).getLeaveRepository();
        fileRepository = Objects.requireNonNull(userSession).getSignInRepository();
        sessionManager = Objects.requireNonNull(userSession).getDutyRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and an AssistPosViewModel is always built. Asking for any other class
        // gives a ClassCastException where the caller uses the result.
        return (T) new AssistPosViewModel(shopRepository, configRepository, reportRepository, shiftManager, deviceRepository, fileRepository, sessionManager);
    }
}
