/*
 * Builds and parses two kinds of MSF request, chosen by the integer "type" extra on the intent:
 * 1000 queries a card-pay order and 1001 fetches a content resource. onSend reads the type and
 * fills the outgoing Packet with servant, SSO command, function name and request struct. onReceive
 * reads the same extra from the original intent to route the reply to the matching handler. Each
 * handler decodes the reply and puts "data" into a Bundle only when the server's ret is 0, then
 * notifies observers.
 */
package com.tencent.mobileqq.thirdpay.servlet;

import CardPay.ReqPayOrder;
import CardPay.ResPayOrder;

import LBS.LBSInfo;

import MQQ.ContentRequest;
import MQQ.ContentResponse;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class PayServlet extends MSFServlet {
    /**
     * responseCode starts at -1 so a transport failure never counts as success. The observer gets
     * true only when the transport succeeded and the decoded ret is 0; for example, ret=3 yields
     * false with an empty Bundle. On success the whole ResPayOrder is stored under "data" as a
     * Serializable.
     */
    private void handlePayOrderResponse(int requestType, Intent original, FromServiceMsg data) {
        Bundle resultData = new Bundle();
        int responseCode = -1;
        if (data.isSuccess()) {
            ResPayOrder orderResponse = (ResPayOrder) Packet.decodePacket(data.getWupBuffer(), "ResPayOrder", new ResPayOrder());
            responseCode = orderResponse.ret;
            if (orderResponse.ret == 0) {
                resultData.putSerializable("data", orderResponse);
            }
            if (QLog.isColorLevel()) {
                QLog.d("PayServlet", 2, "onReceivePayOrder, ret=" + responseCode);
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("PayServlet", 2, "onReceivePayOrder failed, " + data.getBusinessFailCode() + "," + data.getBusinessFailMsg());
        }
        notifyObserver(original, requestType, data.isSuccess() && responseCode == 0, resultData, null);
    }

    /**
     * Copies subCmd (default 0) and three string extras into a ReqPayOrder; any of the strings is
     * null when its extra is absent. The packet is addressed to the queryPayOrder function of the
     * card-pay control servant.
     */
    private void buildPayOrderRequest(Intent original, Packet payload) {
        int subCmd = original.getIntExtra("subCmd", 0);
        String payChannel = original.getStringExtra("payChannel");
        String payChannelSubId = original.getStringExtra("payChannelSubId");
        String orderId = original.getStringExtra("orderId");
        if (QLog.isColorLevel()) {
            QLog.d("PayServlet", 2, "queryOrder, " + subCmd + ", " + payChannel + ", " + payChannelSubId + ", " + orderId);
        }
        ReqPayOrder req = new ReqPayOrder(subCmd, payChannel, payChannelSubId, orderId);
        payload.setServantName("MQQ.CardPayControlServer.CardPayControlObj");
        payload.setSSOCommand("CardPayControl.queryPayOrder");
        payload.setFuncName("queryPayOrder");
        payload.addRequestPacket("ReqPayOrder", req);
    }

    /**
     * Follows the same flow as the pay-order handler, but the success payload is the response's
     * resource string rather than the whole struct. A nonzero ret or a failed transport leaves the
     * Bundle empty.
     */
    private void handleJarInfoResponse(int requestType, Intent original, FromServiceMsg data) {
        Bundle resultData = new Bundle();
        int responseCode = -1;
        if (data.isSuccess()) {
            ContentResponse contentResponse = (ContentResponse) Packet.decodePacket(data.getWupBuffer(), "", new ContentResponse());
            responseCode = contentResponse.ret;
            if (QLog.isColorLevel()) {
                QLog.d("PayServlet", 2, "onReceiveJarInfo, ret=" + responseCode + ", " + contentResponse.resource);
            }
            if (responseCode == 0) {
                resultData.putString("data", contentResponse.resource);
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("PayServlet", 2, "onReceiveJarInfo failed, " + data.getBusinessFailCode() + "," + data.getBusinessFailMsg());
        }
        notifyObserver(original, requestType, data.isSuccess() && responseCode == 0, resultData, null);
    }

    /**
     * Reads nothing from the intent, so every call sends the same fixed ContentRequest.
     */
    private void buildJarInfoRequest(Intent original, Packet payload) {
        if (QLog.isColorLevel()) {
            QLog.d("PayServlet", 2, "getJarInfo");
        }
        ContentRequest req = new ContentRequest(4L, new LBSInfo(), "6.0");
        payload.setServantName("MQQ.AsyncContentMgrServer.AsyncContentMgrObj");
        payload.setSSOCommand("IxriViaSvc.getContentList");
        payload.setFuncName("getContentList");
        payload.addRequestPacket("req", req);
    }

    /**
     * Unknown types return without notifying any observer, so a caller waiting on such a request
     * gets no callback.
     */
    public void onReceive(Intent original, FromServiceMsg data) {
        int requestType = original.getIntExtra("type", 0);
        switch (requestType) {
            case 1000:
                handlePayOrderResponse(requestType, original, data);
                return;
            case 1001:
                handleJarInfoResponse(requestType, original, data);
                return;
            default:
                return;
        }
    }

    /**
     * For unrecognized types the packet is left unconfigured.
     */
    public void onSend(Intent original, Packet payload) {
        switch (original.getIntExtra("type", 0)) {
            case 1000:
                buildPayOrderRequest(original, payload);
                return;
            case 1001:
                buildJarInfoRequest(original, payload);
                return;
            default:
                return;
        }
    }
}
