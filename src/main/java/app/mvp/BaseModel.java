/*
 * Model base that keeps its presenter and exposes a Contract.
 */
package app.mvp;

public abstract class BaseModel<P extends BasePresenter, Contract> {
    public P presenter;

    public BaseModel(P presenter) {
        this.presenter = presenter;
    }

    public abstract Contract getContract();
}
