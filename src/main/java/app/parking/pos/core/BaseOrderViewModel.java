/*
 * View-model base in the core package that keeps the OrderRepository it is given for subclasses to
 * use.
 */
package app.parking.pos.core;

import app.data.remote.OrderRepository;

public class BaseOrderViewModel extends app.parking.pos.core.base.BaseViewModel {

    public final OrderRepository repository;

    public BaseOrderViewModel(OrderRepository repository) {
        this.repository = repository;
    }
}
