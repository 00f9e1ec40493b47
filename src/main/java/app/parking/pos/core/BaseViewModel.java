package app.parking.pos.core;

/**
 * View-model base that a print screen reports to once an order's receipt has printed
 * (BasePrintActivity.setTicketListener, BaseFragment.bindViewModel). View models that keep the
 * order's print status override onPrinted; the others ignore it.
 */
public class BaseViewModel extends g.a.a.a.base.BaseViewModel {

    public void onPrinted(String orderNo) {
    }
}
