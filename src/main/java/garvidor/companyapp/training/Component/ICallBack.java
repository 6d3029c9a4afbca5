/*
 * A one-method callback through which an operation hands a result of type T back to its caller.
 */
package garvidor.companyapp.training.Component;

public interface ICallBack<T> {
    void callBack(T obj);
}
