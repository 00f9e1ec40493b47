/*
 * Holds one order repository as repository, directly on the core view-model base.
 */
package app;

import app.data.remote.OrderRepository;

public class RepositoryViewModel extends app.parking.pos.core.BaseViewModel {

    public final OrderRepository repository;

    public RepositoryViewModel(OrderRepository repository) {
        this.repository = repository;
    }
}
