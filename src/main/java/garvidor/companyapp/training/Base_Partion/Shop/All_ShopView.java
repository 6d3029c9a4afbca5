/*
 * The screen side of the shop presenter. The unsuffixed methods serve the product request and the
 * "category" ones serve the category request, so each has its own spinner and results.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;

/**
 * What the shop list shows of its two requests: the categories and a category's products.
 */
public interface All_ShopView {
    void showWait();

    void removeWait();

    void showWaitcategory();

    void removeWaitcategory();

    void Responsecategory(Ser_AllTrainsProducts_Model model);

    void onServerFailurecategory(Ser_AllTrainsProducts_Model model);

    void onFailurecategory(String message);

    /**
     * The success callback for the product request, receiving one page of a category's products.
     */
    void Get_List_Files(Ser_AllTrainsProducts_Model model);

    void onServerFailure(Ser_AllTrainsProducts_Model model);

    void onFailure(String message);
}
