/*
 * Declares a Dagger component that depends on NetComponent and uses ApplicationModule; Dagger
 * generates its implementation. Every method is a members-injection method: a screen passes itself
 * in, and Dagger fills that screen's @Inject fields from the bindings of the module and of
 * NetComponent.
 */
package garvidor.companyapp.training.Network;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import dagger.Component;

import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;

/**
 * Hands each screen the API that its presenter calls.
 */
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {
    /**
     * Dagger reads only the signature: a void method with one parameter injects that parameter, so
     * method names are free and need not match the screen.
     */
    void inject_splash(Splash splash);

    void inject_login(Act_Login act_login);

    /**
     * Dialogs and fragments are injected the same way as activities; Dagger does not care what
     * kind of Android class it fills.
     */
    void inject_dialog_waySendCode(Dialog_WaySendCode dialog_waySendCode);

    void inject_activation(Act_Activation act_activation);

    void inject_main(Act_Main act_main);

    void inject_profile(Frg_Profile frg_profile);

    void inject_edit_profile(Dialog_EditProfile dialog_editProfile);

    void inject_offline_payment(Act_Offline_Payment act_offline_payment);

    void inject_shared_train(Act_Shared_Train act_shared_train);

    void inject_offline_payment_list(Act_Offline_Payment_List act_offline_payment_list);

    void inject_course_description(Frg_Description frg_description);

    void inject_course_single(Act_Course_Single act_course_single);

    void inject_teacher_single(Act_Teachers_Single act_teachers_single);

    void inject_allshop_list(Act_List_All_Shop act_list_all_shop);

    void inject_packet_list(Act_List_Buy_Packet act_list_buy_packet);

    void inject_shop_product(Act_ShopProductSingle act_shopProductSingle);

    void inject_about_us(Act_contact act_contact);

    /**
     * Injects the declared class and its superclasses only, so a subclass of Frg_MyDiscuss passed
     * here would not get the fields it declares itself.
     */
    void inject_Myquestion(Frg_MyDiscuss frg_myDiscuss);

    void inject_discuss_single(Act_DiscussSingle act_discussSingle);

    void inject_upload_question(Act_UploadMessage act_uploadMessage);

    void inject_send_support_message(Act_SendSupportMessage act_sendSupportMessage);

    void inject_support_single(Act_Support_Single act_support_single);

    void inject_message_single(Act_Message_Single act_message_single);

    void inject_message_box(Act_Message act_message);
}
