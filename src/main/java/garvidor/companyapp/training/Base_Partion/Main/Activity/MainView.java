/*
 * MainPresenter calls these on the main thread: a wait pair around the request, then a success, a
 * server failure or a network failure; a 401 calls none of these three.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_MainPage;

/**
 * What the main screen does with the main-page reply.
 */
public interface MainView {
    void Response_main(Ser_MainPage mainPage);

    void onServerFailure_main(Ser_MainPage mainPage);

    void onFailure_main(String msg);

    void showWait_main();

    void removeWait_main();
}
