/*
 * Builds and owns everything one logged-in user needs: an HTTP client carrying that user's token,
 * the API proxies, a per-user Room database, and the repositories built on them. The constructor
 * adds the retry, token and logging interceptors in that order, builds three Retrofit instances
 * from the same client settings, and gives each repository its proxy plus the user ids it needs.
 * updateOnDuty spreads the current shift to the repositories. logout reports to the server and
 * closes the database. Many getters are aliases that return the same repository under other names.
 */
package app.data.remote;

import app.network.api.AccountApi;
import app.network.api.CleanTaskApi;
import app.network.api.UploadApi;
import app.network.api.IllegalApi;
import app.network.api.NotificationApi;
import app.network.api.MotorApi;
import app.network.api.OrderApi;
import app.network.api.AbnormalParkApi;
import app.network.api.InvitationApi;
import app.network.api.UserApi;
import app.network.api.ParkingApi;
import app.network.api.FaultApi;
import app.network.ApiClient;
import app.service.ServiceLocator;
import app.util2.AppContextHolder;
import app.util2.AppFlags;
import app.parking.data.CodeInfo;

import androidx.room.Room;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import net.valvoro.parking.pos.db.AppDatabase;
import net.valvoro.parking.pos.db.UserDatabase;
import net.valvoro.parking.pos.utils.SecurityUtils;
import net.valvoro.parking.pos.vo.LoggedInUser;

/**
 * The token and the database name are fixed at construction, so a different user needs a new
 * instance.
 */
public final class UserSession {
    public final LoggedInUser user;
    public final ParkingRepository checkInRepository;
    public final UserRepository userRepository;
    public final OrderRepository dutyRepository;
    public final TaskService profileRepository;
    public final PosRemoteRepository onDutyRepository;
    public final CleanTaskRepository berthRepository;
    public final PosRemoteRepository2 leaveRepository;
    public final NotificationRepository shiftRepository;
    public final FileUploadRepository signInRepository;
    public final MotorRepository calendarRepository;
    public final ReportRepository wechatRepository;
    /**
     * One database per user. The file name is "u-" followed by the user id, so user 42 gets
     * "u-42.db".
     */
    public final UserDatabase userDatabase;

    public UserSession(LoggedInUser user, AppDatabase database) {
        this.user = user;

        final ApiClient apiClient = ServiceLocator.getComponent();
        final SecurityUtils securityUtils = ServiceLocator.getSecurityUtils();
        final OkHttpClient.Builder builder = apiClient.newClientBuilder();
        // OkHttp runs application interceptors in the order they are added, so the retry step
        // wraps the token step, which wraps logging; any request the retry step passes on goes
        // through token and logging again.
        builder.addInterceptor(apiClient.createRetryInterceptor());
        // The token value is read once, here, and handed to the interceptor for the life of this
        // session.
        builder.addInterceptor(apiClient.createTokenInterceptor(user.getToken()));
        builder.addInterceptor(apiClient.createLoggingInterceptor());

        // builder.build() is called separately for each Retrofit, giving three OkHttpClient
        // instances with the same interceptors.
        Retrofit.Builder posBuilder = apiClient.buildPosRetrofit(builder.build());
        final Retrofit retrofit = posBuilder.build();
        Retrofit.Builder manageBuilder = apiClient.manageApiBuilder(builder.build());
        final Retrofit manageRetrofit = manageBuilder.build();
        Retrofit.Builder accountBuilder = apiClient.weixinApiBuilder(builder.build());
        final Retrofit accountRetrofit = accountBuilder.build();
        userDatabase = Room.databaseBuilder(AppContextHolder.getInstance().getContext(), UserDatabase.class, String.format("u-%s.db", user.getUserId())).build();
        // checkInRepository is the only repository given a proxy from manageRetrofit (FaultApi)
        // and the only one given userDatabase.
        checkInRepository = new ParkingRepository(createAbnormalParkApi(retrofit), createFaultApi(manageRetrofit),
                securityUtils, userDatabase, user.getUserId(), user.getOperatorId());
        userRepository = new UserRepository(createUserApi(retrofit), securityUtils, user.getOperatorAreaId());
        shiftRepository = new NotificationRepository(createNotificationApi(retrofit));
        dutyRepository = new OrderRepository(createOrderApi(retrofit), securityUtils,
                database, user.getUserId(), user.getOperatorName(), user.getOperatorId(), user.getAreaId());
        // signInRepository is the only repository built on accountRetrofit, and it receives the
        // whole LoggedInUser.
        signInRepository = new FileUploadRepository(createUploadApi(accountRetrofit), user);
        profileRepository = new TaskService(createParkingApi(retrofit), securityUtils, user.getUserId());
        leaveRepository = new PosRemoteRepository2(createIllegalApi(retrofit), user.getOperatorId());
        calendarRepository = new MotorRepository(createMotorApi(retrofit));
        wechatRepository = new ReportRepository(createInvitationApi(retrofit));
        onDutyRepository = new PosRemoteRepository(createAccountApi(retrofit));
        berthRepository = new CleanTaskRepository(createCleanTaskApi(retrofit));
    }

    /**
     * Each create* method asks the given Retrofit for a proxy of one API interface. The Retrofit
     * passed in decides which base configuration that proxy uses.
     */
    public final AccountApi createAccountApi(Retrofit retrofit) {
        return retrofit.create(AccountApi.class);
    }

    public final CleanTaskApi createCleanTaskApi(Retrofit retrofit) {
        return retrofit.create(CleanTaskApi.class);
    }

    public final UploadApi createUploadApi(Retrofit retrofit) {
        return retrofit.create(UploadApi.class);
    }

    public final IllegalApi createIllegalApi(Retrofit retrofit) {
        return retrofit.create(IllegalApi.class);
    }

    public final NotificationApi createNotificationApi(Retrofit retrofit) {
        return retrofit.create(NotificationApi.class);
    }

    public final MotorApi createMotorApi(Retrofit retrofit) {
        return retrofit.create(MotorApi.class);
    }

    public final OrderApi createOrderApi(Retrofit retrofit) {
        return retrofit.create(OrderApi.class);
    }

    public final AbnormalParkApi createAbnormalParkApi(Retrofit retrofit) {
        return retrofit.create(AbnormalParkApi.class);
    }

    public final InvitationApi createInvitationApi(Retrofit retrofit) {
        return retrofit.create(InvitationApi.class);
    }

    public final UserApi createUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    public final FaultApi createFaultApi(Retrofit retrofit) {
        return retrofit.create(FaultApi.class);
    }

    public final ParkingApi createParkingApi(Retrofit retrofit) {
        return retrofit.create(ParkingApi.class);
    }


    /**
     * Returns the onDutyRepository field, a PosRemoteRepository, not an API proxy.
     */
    public PosRemoteRepository getAccountApi() {
        return onDutyRepository;
    }

    public CleanTaskRepository getBerthRepository() {
        return berthRepository;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }

    public FileUploadRepository getSignInRepository() {
        return signInRepository;
    }

    /**
     * The logout report to the server is not waited on, so userDatabase.close() runs whether or not
     * the report succeeds.
     */
    public void logout() {
        // Cleared here in the same way updateOnDuty(null) clears it.
        AppFlags.lastImagePath = null;
        userRepository.reportLogout();
        userDatabase.close();
    }

    public PosRemoteRepository2 getLeaveRepository() {
        return leaveRepository;
    }

    public NotificationRepository getShiftRepository() {
        return shiftRepository;
    }

    public OrderRepository getDutyRepository() {
        return dutyRepository;
    }

    public ParkingRepository getCheckInRepository() {
        return checkInRepository;
    }

    public ReportRepository getWechatRepository() {
        return wechatRepository;
    }

    public LoggedInUser getUser() {
        return user;
    }

    public TaskService getProfileRepository() {
        return profileRepository;
    }

    public MotorRepository getCalendarRepository() {
        return calendarRepository;
    }

    /**
     * The getters from here on are aliases that forward to the getters above. getOrderRepository
     * and getDutyRepository return the same instance, and getPosRemoteRepository,
     * getPosRemoteRepository2 and getPosRepository all return leaveRepository.
     */
    public OrderRepository getOrderRepository() {
        return getDutyRepository();
    }

    public ParkingRepository getParkingRepository() {
        return getCheckInRepository();
    }

    public FileUploadRepository getFileUploadRepository() {
        return getSignInRepository();
    }

    public FileUploadRepository getFileRepository() {
        return getSignInRepository();
    }

    public TaskService getTaskService() {
        return getProfileRepository();
    }

    public ReportRepository getReportRepository() {
        return getWechatRepository();
    }

    public MotorRepository getMotorRepository() {
        return getCalendarRepository();
    }

    public CleanTaskRepository getCleanTaskRepository() {
        return getBerthRepository();
    }

    public NotificationRepository getNotificationRepository() {
        return getShiftRepository();
    }

    public PosRemoteRepository2 getPosRemoteRepository() {
        return getLeaveRepository();
    }

    public PosRemoteRepository2 getPosRemoteRepository2() {
        return getLeaveRepository();
    }

    public PosRemoteRepository2 getPosRepository() {
        return getLeaveRepository();
    }

    /**
     * Called by UserRepository with the loaded shift, and with null when fetchOnDuty or
     * fetchShiftRecords fails. It passes the value to nine repositories; berthRepository and
     * wechatRepository are not given it. lastImagePath receives codeInfo.getCode(), or null when
     * codeInfo is null.
     */
    public void updateOnDuty(CodeInfo codeInfo) {
        this.checkInRepository.setUser(codeInfo);
        this.userRepository.setUser(codeInfo);
        this.dutyRepository.setUser(codeInfo);
        this.shiftRepository.setUser(codeInfo);
        this.signInRepository.setUser(codeInfo);
        this.profileRepository.setUser(codeInfo);
        this.leaveRepository.setUser(codeInfo);
        this.calendarRepository.setUser(codeInfo);
        this.onDutyRepository.setUser(codeInfo);
        AppFlags.lastImagePath = codeInfo != null ? codeInfo.getCode() : null;
    }
}
