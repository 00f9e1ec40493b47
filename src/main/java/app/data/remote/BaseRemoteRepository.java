/*
 * Holds the current user for the remote repositories: setUser stores it, and observeUser emits it
 * once, or fails with UpdatingException while none is set.
 */
package app.data.remote;

import io.reactivex.Observable;

import g.a.a.a.base.ApiResponseTransformers;
import app.exception.UpdatingException;
import app.parking.data.CodeInfo;

public class BaseRemoteRepository extends ApiResponseTransformers {
    public CodeInfo user;

    public void setUser(CodeInfo user) {
        this.user = user;
    }

    public Observable<CodeInfo> observeUser() {
        if (user == null) {
            return Observable.error(new UpdatingException());
        }
        return Observable.just(user);
    }

    public boolean isAuthRequired() {
        return true;
    }
}
