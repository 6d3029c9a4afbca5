/*
 * Defines the screen side of the teacher page: a wait indicator and three mutually exclusive
 * outcomes, one for each kind of reply.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;

/**
 * Callbacks from TeachersSinglePresenter on the main thread; removeWait runs before the result or
 * failure method.
 */
public interface TeachersSingleView {
    void showWait();

    void removeWait();

    void Response(Ser_Teacher_Single response);

    /** The argument is null when the reply is not 2xx. */
    void onServerFailure(Ser_Teacher_Single response);

    /**
     * Receives the exception's message, which can be null.
     */
    void onFailure(String failureMsg);
}
