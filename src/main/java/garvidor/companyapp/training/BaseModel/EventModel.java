/*
 * Pairs a TYPE_MODEL tag with an untyped payload, so one object can carry different kinds of
 * value. Both fields can be replaced after construction through the setters, so anyone holding the
 * same instance sees the later values.
 */
package garvidor.companyapp.training.BaseModel;

public class EventModel {

    private TYPE_MODEL type;
    /**
     * Typed as Object, so a receiver must cast it to whatever type goes with the tag; a wrong cast
     * fails only at run time.
     */
    private Object object;

    public EventModel(TYPE_MODEL type, Object object) {
        this.type = type;
        this.object = object;
    }


    public enum TYPE_MODEL{
        get_info_from_service,
        intent_camera,
        update_support_screen,
        send_price_train,
        get_reagent_data,
        finish_Act_List_hashtag,
        finish_Act_UploadMessage,
        finish_Act_SelectType,
        finish_Act_AddComment,
        finish_Act_Forum_Create,
        finish_Act_CommentProduct,
        finish_Act_Training_Single,
        finish_Act_Training_Single_Percent,
        finish_Act_PlayFilePro,
        finish_Act_PlayFile,
        finish_WebinarSingleActivity,
        finish_Act_Course_Single_New,
        finish_Act_ShopProductSingle,
        finish_Act_List_All_Shop,
        finish_Act_OrderList,
        finish_Act_ListDownload,
        finish_Dialog_SelectType
    }

    public Object getObject() {
        return object;
    }

    public TYPE_MODEL getType() {
        return type;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(TYPE_MODEL type) {
        this.type = type;
    }
}
