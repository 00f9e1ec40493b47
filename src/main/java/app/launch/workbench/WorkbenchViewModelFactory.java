/*
 * Creates WorkbenchViewModel instances from repositories held by the current user session. The
 * constructor reads the login user from ServiceProvider once and pulls seven repositories from it,
 * so an existing factory does not see a later change of user. Construction throws
 * NullPointerException when there is no user.
 */
package app.launch.workbench;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.NotificationRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.data.remote.UserSession;
import app.data.remote.TaskService;

import java.util.Objects;

public class WorkbenchViewModelFactory implements ViewModelProvider.Factory {
    public final ParkingRepository posRepository;
    public final NotificationRepository configRepository;
    public final TaskService workbenchRepository;
    public final UserRepository shopRepository;
    public final PosRemoteRepository2 deviceRepository;
    public final FileUploadRepository fileRepository;
    public final OrderRepository userRepository;

    public WorkbenchViewModelFactory() {
        // The first requireNonNull already throws on a null user; the later calls repeat the same
        // check on the same reference.
        UserSession user = ServiceProvider.getLoginRepository().getUser();
        this.posRepository = Objects.requireNonNull(user).getCheckInRepository();
        this.configRepository = Objects.requireNonNull(user).getShiftRepository();
        this.workbenchRepository = Objects.requireNonNull(user).getProfileRepository();
        this.shopRepository = Objects.requireNonNull(user).getUserRepository();
        this.deviceRepository = Objects.requireNonNull(user).getLeaveRepository();
        this.fileRepository = Objects.requireNonNull(user).getSignInRepository();
        this.userRepository = Objects.requireNonNull(user).getDutyRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so any requested class gets a WorkbenchViewModel cast to T. The
        // arguments follow the constructor's order, with the TaskService third and the
        // UserRepository fourth.
        return (T) new WorkbenchViewModel(posRepository, configRepository, workbenchRepository
                , shopRepository, deviceRepository, fileRepository, userRepository);
    }
}
