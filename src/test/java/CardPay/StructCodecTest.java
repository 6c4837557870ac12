/*
 * Round-trips each pay and location struct through the JCE streams and checks that field values
 * survive. It also checks that optional fields left null come back as null structs or empty
 * strings.
 */
package CardPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import LBS.LBSInfo;
import LBS.Wifi;

import MQQ.ContentRequest;
import MQQ.ContentResponse;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

public class StructCodecTest {
    @SuppressWarnings("unchecked")
    private static <T extends JceStruct> T roundTrip(T struct) {
        JceOutputStream out = new JceOutputStream();
        // The struct is written as a nested struct at tag 0 and read back as required at the same
        // tag, so a lost struct throws instead of giving null.
        out.write(struct, 0);
        return (T) new JceInputStream(out.toByteArray()).read(struct, 0, true);
    }

    @Test
    public void structsRoundTrip() {
        // A 48-bit value and a negative short check that both width and sign survive the encoding.
        Wifi wifi = roundTrip(new Wifi(0x112233445566L, (short) -70));
        assertEquals(0x112233445566L, wifi.lMac);
        assertEquals(-70, wifi.shRssi);

        ContentRequest request = roundTrip(new ContentRequest(4L, new LBSInfo(), "6.0"));
        assertEquals(4L, request.id);
        assertEquals(LBSInfo.class, request.lbsInfo.getClass());
        assertEquals("6.0", request.version);

        ContentResponse response = roundTrip(new ContentResponse(0, "{\"resource\":[]}"));
        assertEquals("{\"resource\":[]}", response.resource);

        // A non-ASCII channel name checks that the text survives the string encoding.
        Channel channel = roundTrip(new Channel("北京", "bjcard", "1", "bjcard"));
        assertEquals("北京", channel.channelName);
        assertEquals("bjcard", channel.paySubType);

        ReqPayOrder req = roundTrip(new ReqPayOrder(1, "bjcard", "1", "20261215001"));
        assertEquals(1, req.subCmd);
        assertEquals("1", req.payChannelSubId);
        assertEquals("20261215001", req.orderId);

        // The Order nested inside ResPayOrder checks that a struct within a struct decodes field
        // by field.
        ResPayOrder res = roundTrip(new ResPayOrder(0, new Order("20261215001", 250, 0, "top-up", 1765771200L, 10001L)));
        assertEquals("top-up", res.order.PayInfo);
        assertEquals(250, res.order.PayAmt);
        assertEquals(1765771200L, res.order.Time);
        assertEquals(10001L, res.order.QQuin);
    }

    @Test
    public void missingOptionalFieldsGiveDefaults() {
        // Null fields are left out on writing, so reading gives null for the absent struct and an
        // empty string for the absent version.
        ContentRequest request = roundTrip(new ContentRequest(4L, null, null));
        assertNull(request.lbsInfo);
        assertEquals("", request.version);
        ResPayOrder res = roundTrip(new ResPayOrder(1, null));
        assertEquals(1, res.ret);
        assertNull(res.order);
    }
}
