package app.base;

/**
 * Same base as BaseViewModel: compositeDisposable is disposed in onCleared.
 */
public class DisposableViewModel extends BaseViewModel {
}
