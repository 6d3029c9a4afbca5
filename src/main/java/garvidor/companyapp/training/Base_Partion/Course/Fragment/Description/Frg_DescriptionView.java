/*
 * Two independent groups of callbacks, one for loading the course and one for bookmarking it, each
 * with its own show and remove wait pair, a success call, a server-failure call and a failure call
 * for a missing reply.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * What the course page does with the replies to loading the course and to bookmarking it.
 */
public interface Frg_DescriptionView {
    void showWait();

    void removeWait();

    void GetCourse(Ser_Products_Single products_single);

    void onServerFailure(Ser_Products_Single products_single);

    void onFailure(String appErrorMessage);

    void showWaitFav();

    void removeWaitFav();

    void SetFavorite(Ser_Favorite_Store fav);

    void onServerFailureFav(Ser_Favorite_Store fav);

    void onFailureFav(String appErrorMessage);
}
