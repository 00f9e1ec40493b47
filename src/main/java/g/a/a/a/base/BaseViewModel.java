/*
 * ViewModel base that owns a CompositeDisposable and disposes every subscription added to it when
 * the ViewModel is cleared.
 */
package g.a.a.a.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCleared() {
        super.onCleared();
        // Once disposed, anything later added to the composite is disposed immediately.
        compositeDisposable.dispose();
    }
}
