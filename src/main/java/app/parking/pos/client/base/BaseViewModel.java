package app.parking.pos.client.base;

/**
 * Subclasses use both compositeDisposable and disposables: they are one instance.
 */
public class BaseViewModel extends app.parking.pos.core.base.BaseViewModel {
}
