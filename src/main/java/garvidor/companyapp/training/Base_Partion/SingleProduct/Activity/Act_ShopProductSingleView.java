/*
 * Callbacks for the product request only; the logout flow reports through UnauthorizedView
 * instead.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_ShopProductSingle;

/**
 * What the product page shows of its product request.
 */
public interface Act_ShopProductSingleView {
    void showWait();

    void removeWait();

    void Response_product(Ser_ShopProductSingle product);

    /**
     * Receives whatever body came with a non-200, non-401 code.
     */
    void onServerFailure(Ser_ShopProductSingle product);

    void onFailure(String appErrorMessage);
}
