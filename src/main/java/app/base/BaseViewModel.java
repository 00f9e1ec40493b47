package app.base;

/**
 * View-model base of the app.* screens. The disposables are g.a.a.a.base.BaseViewModel's, cleared
 * with the view model.
 */
public class BaseViewModel extends g.a.a.a.base.BaseViewModel {
}
