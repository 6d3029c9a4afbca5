/*
 * Callbacks of the basket check's request: waiting on and off, then the checked
 * Ser_Check_BascketList, a server's error reply of the same type, or a failure message.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;

/**
 * What the basket shows of its check request.
 */
public interface Act_List_Buy_PacketView {
    void showWait();

    void removeWait();

    void Get_CheckPacket_Response(Ser_Check_BascketList data);

    void onCheckPacketServerFailure(Ser_Check_BascketList data);

    void onFailure(String appErrorMessage);
}
