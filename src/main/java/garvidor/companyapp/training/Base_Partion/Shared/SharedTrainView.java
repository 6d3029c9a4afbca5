/*
 * Callbacks for two independent requests, the plans and the products. Each request has its own
 * wait pair and its own success, server-failure and network-failure callbacks, so a screen can
 * track both loads separately and show a spinner for either one.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;

/**
 * What the shared course's screen does with the plans and the products replies.
 */
public interface SharedTrainView {
    void Response_plans(SerSharedTrain sharedTrain);

    void onServerFailure_plans(SerSharedTrain sharedTrain);

    /**
     * Receives a message text rather than a reply body, because no reply arrived to parse.
     */
    void onFailure_plans(String msg);

    void showWait_plans();

    void removeWait_plans();

    void Response_products(Ser_AllTrainsProducts_Model products);

    void onServerFailure_products(Ser_AllTrainsProducts_Model products);

    void onFailure_products(String msg);

    void showWait_products();

    void removeWait_products();
}
