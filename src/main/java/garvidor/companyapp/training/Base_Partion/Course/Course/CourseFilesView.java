/*
 * Receives the result of fetching another page of a course's files: the page, the body of a failed
 * reply, or a message when no reply arrived.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;

/**
 * What the course page does with a further page of the course's files.
 */
public interface CourseFilesView {
    void GetFiles(Ser_Products_Single products_single);

    /** The argument is null when the reply is not 2xx. */
    void onServerFailureFiles(Ser_Products_Single products_single);

    void onFailureFiles(String appErrorMessage);
}
