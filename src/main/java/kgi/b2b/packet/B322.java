/*
 * Encodes a 36-byte query of seven fixed-width fields: three one-character flags, a start date and
 * an end date, a broker ID and an account. It also produces a pipe-joined form of the same values
 * for logging.
 */
package kgi.b2b.packet;

public class B322 extends packetBase {

    public int DT = 322;
    public long requestID = 0;
    public short userNo;

    /**
     * Widths in write order: 1 + 1 + 1 + 8 + 8 + 7 + 10 = 36. A change here must also be made in
     * length and in the copy sequence in toBytes.
     */
    public int[] pos = {
        1,  1,  1,  8,  8,  7,  10
    };
    private static final int length = 36;

    public String Kind = "";
    public String Type = "";
    public String function = "";
    public String startDate = "";
    public String endDate = "";
    public String brokerID = "";
    public String account = "";

    @Override
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        // Each value, the last one included, is followed by a pipe.
        sb.append(Kind).append("|");
        sb.append(Type).append("|");
        sb.append(function).append("|");
        sb.append(startDate).append("|");
        sb.append(endDate).append("|");
        sb.append(brokerID).append("|");
        sb.append(account).append("|");

        return sb.toString();
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[length];
        int idx = 0;
        int i = 0;

        try {
            // The copy takes exactly pos[i] bytes of each string, so longer values are cut and
            // shorter ones are padded with spaces.
            System.arraycopy(fillString(Kind, ' ', pos[i], SIDE.RIGHT).getBytes(), 0, data, idx, pos[i]);
            idx += pos[i];
            // Each later step pads to pos[i + 1] and copies pos[++i] bytes, so both widths come
            // from the same entry, and idx then advances by that width; for example, startDate
            // lands at offset 3 after the three flags.
            System.arraycopy(fillString(Type, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(function, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(startDate, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(endDate, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(brokerID, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
            idx += pos[i];
            System.arraycopy(fillString(account, ' ', pos[i + 1], SIDE.RIGHT).getBytes(), 0, data, idx, pos[++i]);
        }
        catch (Exception e) {
            // Any exception is only printed. The method still returns the 36-byte buffer, with
            // zero bytes wherever no field was copied.
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public int length() {
        return length;
    }

}
