/*
 * Hands the single network API, taken from a NetComponent, to the screens and dialogs that ask for
 * it. A caller gets a builder with builder(), sets netComponent and calls build(). Each inject_*
 * method then reads netComponent.retrofitApiInterface() and writes the result straight into a
 * field of the target class, so that field must be public, since the targets live in other
 * packages. The net component builds a new Retrofit client on every call, so each injected screen
 * gets its own API object and screens share no network state. Injection must run before the screen
 * first uses the field, or the field is still null.
 */
package garvidor.companyapp.training.Network;

import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List_MembersInjector;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_MembersInjector;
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
 * Dagger's component for ApplicationComponent, kept as source and written by hand. Each inject_*
 * fills the field that the screen hands its presenter.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The only dependency, and every inject_* method delegates to it, so it must be non-null before
   * any injection runs.
   */
  private final NetComponent netComponent;

  /**
   * Private, so instances come only from Builder.build().
   */
  private DaggerApplicationComponent(NetComponent netComponent) {
    this.netComponent = netComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject_splash(Splash splash) {
    // Splash names its field apiInterface, while other screens use retrofitApiInterface or
    // retrofitApi. A new inject method has to write the exact field its target class declares.
    splash.apiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_login(Act_Login act_login) {
    act_login.retrofitApiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_dialog_waySendCode(Dialog_WaySendCode dialog_waySendCode) {
    dialog_waySendCode.retrofitApiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_activation(Act_Activation act_activation) {
    act_activation.retrofitApiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_main(Act_Main act_main) {
    // Act_Main receives the API through a field named retrofitApi.
    act_main.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_profile(Frg_Profile frg_profile) {
    frg_profile.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_edit_profile(Dialog_EditProfile dialog_editProfile) {
    dialog_editProfile.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_offline_payment(Act_Offline_Payment act_offline_payment) {
    // The payment screen is filled through Act_Offline_Payment_MembersInjector's static method
    // instead of a direct field write, and so is the payment list screen below.
    Act_Offline_Payment_MembersInjector.injectRetrofitApiInterface(act_offline_payment, netComponent.retrofitApiInterface());
  }

  @Override
  public void inject_shared_train(Act_Shared_Train act_shared_train) {
    act_shared_train.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_offline_payment_list(Act_Offline_Payment_List act_offline_payment_list) {
    Act_Offline_Payment_List_MembersInjector.injectRetrofitApiInterface(act_offline_payment_list, netComponent.retrofitApiInterface());
  }

  @Override
  public void inject_course_description(Frg_Description frg_description) {
    frg_description.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_course_single(Act_Course_Single act_course_single) {
    act_course_single.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_teacher_single(Act_Teachers_Single act_teachers_single) {
    act_teachers_single.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_allshop_list(Act_List_All_Shop act_list_all_shop) {
    act_list_all_shop.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_packet_list(Act_List_Buy_Packet act_list_buy_packet) {
    act_list_buy_packet.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_shop_product(Act_ShopProductSingle act_shopProductSingle) {
    act_shopProductSingle.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_about_us(Act_contact act_contact) {
    // Despite the name inject_about_us, this fills Act_contact, the contact screen, through its
    // apiInterface field.
    act_contact.apiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_Myquestion(Frg_MyDiscuss frg_myDiscuss) {
    // inject_Myquestion fills the user's discussion list fragment Frg_MyDiscuss.
    frg_myDiscuss.apiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_discuss_single(Act_DiscussSingle act_discussSingle) {
    act_discussSingle.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_upload_question(Act_UploadMessage act_uploadMessage) {
    act_uploadMessage.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_send_support_message(Act_SendSupportMessage act_sendSupportMessage) {
    act_sendSupportMessage.retrofitApiInterface = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_support_single(Act_Support_Single act_support_single) {
    act_support_single.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_message_single(Act_Message_Single act_message_single) {
    act_message_single.retrofitApi = netComponent.retrofitApiInterface();
  }

  @Override
  public void inject_message_box(Act_Message act_message) {
    act_message.retrofitApi = netComponent.retrofitApiInterface();
  }

  /**
   * Collects dependencies through chained setters that each return this, so a call can be written
   * as builder().netComponent(n).build().
   */
  public static final class Builder {
    private NetComponent netComponent;
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Must be called before build(). Otherwise the component holds null, and the first inject_*
     * call throws NullPointerException.
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = netComponent;
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = applicationModule;
      return this;
    }

    public ApplicationComponent build() {
      // Calling build() twice gives two separate components that share the same NetComponent.
      return new DaggerApplicationComponent(netComponent);
    }
  }
}
