package kgi.b2b.packet;

/**
 * A fixed 69-byte request: the widths in pos, 7 + 10 + 8 + 20 + 16 + 8, are filled in field order.
 */
public class B313 extends packetBase {

    public int DT = 313;
    public long requestID = 0;
    public short userNo;

    public int[] pos = {
        7,  10, 8, 20,  16, 8
    };
    private static final int length = 69;

    public String BrokerID = "";
    public String Account = "";
    public String TradeDate = "";
    public String OrderNo = "";
    public String Cnt = "";

    public String Exchange = "";

    @Override
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        sb.append(BrokerID).append("|");
        sb.append(Account).append("|");
        sb.append(TradeDate).append("|");
        sb.append(OrderNo).append("|");
        sb.append(Cnt).append("|");
        sb.append(Exchange).append("|");

        return sb.toString();
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[length];
        int idx = 0;
        int i = 0;

        try {
            // Each string must give at least its width in bytes under the default charset, and
            // bytes past the width are dropped. A shorter string throws, the catch prints it, and
            // this field and all later ones stay zero bytes.
            System.arraycopy(BrokerID.getBytes(), 0, data, idx, pos[i]);
            idx += pos[i];
            System.arraycopy(Account.getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(TradeDate.getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(OrderNo.getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(Cnt.getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(Exchange.getBytes(), 0, data, idx, pos[++i]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public int length() {
        return length;
    }

}
