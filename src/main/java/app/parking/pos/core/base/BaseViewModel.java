package app.parking.pos.core.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * disposables is g.a.a.a.base.BaseViewModel's compositeDisposable under the name these
 * subclasses use, so onCleared disposes it. Print screens report to it (onPrinted).
 */
public class BaseViewModel extends app.parking.pos.core.BaseViewModel {

    public final CompositeDisposable disposables = compositeDisposable;
}
