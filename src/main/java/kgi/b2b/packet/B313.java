/*
 * Encodes a 69-byte request of six space-padded fixed-width fields (broker, account, trade date,
 * order number, Cnt and exchange) and produces a pipe-joined form of the same values for logs.
 */
package kgi.b2b.packet;

public class B313 extends packetBase {

    public int DT = 313;
    public long requestID = 0;
    public short userNo;

    /**
     * Widths in write order: 7 + 10 + 8 + 20 + 16 + 8 = 69, which must stay equal to length.
     */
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
        // Each value, the last one included, is followed by a pipe.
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
            // Each string is padded with spaces to its width in bytes under the default charset,
            // and bytes past the width are dropped.
            System.arraycopy(fillString(BrokerID, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i]);
            idx += pos[i];
            // Pads to pos[i + 1] and then pre-increments i, so the pad width and the copy width
            // come from the same entry; the first field reads pos[0] directly.
            System.arraycopy(fillString(Account, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(TradeDate, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(OrderNo, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(Cnt, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(Exchange, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
        }
        catch (Exception e) {
            // On any exception the stack trace is printed and the partly filled buffer is still
            // returned, with its unwritten bytes left as zero.
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public int length() {
        return length;
    }

}
