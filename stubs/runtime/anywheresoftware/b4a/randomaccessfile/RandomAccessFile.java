// Stand-in for the B4A RandomAccessFile library used by this app (object records, plain or encrypted); written from its callers here.
package anywheresoftware.b4a.randomaccessfile;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** A record is: int payload length, byte kind (0 plain, 1 deflated, 2 AES/GCM), payload. */
public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile raf;

    public void Initialize(String dir, String file, boolean readOnly) throws IOException {
        raf = new java.io.RandomAccessFile(new File(dir, file), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public long getSize() throws IOException { return raf.length(); }

    public void Close() throws IOException { if (raf != null) raf.close(); raf = null; }

    /**
     * Records here use this stub's own header, serializer and cipher framing, not the real
     * library's, so files written by one cannot be read by the other. B4A also serializes Lists,
     * Maps and arrays, but this serializer handles only nulls, strings, boxed primitives and
     * objects with public instance fields.
     */
    public void WriteObject(Object o, boolean compress, long position) throws IOException {
        byte[] b = serialize(o);
        if (compress) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(bo)) { d.write(b); }
            b = bo.toByteArray();
        }
        writeRecord(compress ? 1 : 0, b, position);
    }

    public Object ReadObject(long position) throws IOException {
        int[] kind = new int[1];
        byte[] b = readRecord(kind, position);
        if (kind[0] == 2) throw new IOException("Record is encrypted");
        if (kind[0] == 1) try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(b))) { b = in.readAllBytes(); }
        return deserialize(b);
    }

    public void WriteEncryptedObject(Object o, String password, long position) throws Exception {
        byte[] salt = new byte[16], iv = new byte[12];
        SecureRandom r = new SecureRandom();
        r.nextBytes(salt);
        r.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
        byte[] ct = c.doFinal(serialize(o));
        byte[] b = new byte[28 + ct.length];
        System.arraycopy(salt, 0, b, 0, 16);
        System.arraycopy(iv, 0, b, 16, 12);
        System.arraycopy(ct, 0, b, 28, ct.length);
        writeRecord(2, b, position);
    }

    public Object ReadEncryptedObject(String password, long position) throws Exception {
        int[] kind = new int[1];
        byte[] b = readRecord(kind, position);
        if (kind[0] != 2 || b.length < 28) throw new IOException("Record is not encrypted");
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, key(password, java.util.Arrays.copyOf(b, 16)), new GCMParameterSpec(128, b, 16, 12));
        return deserialize(c.doFinal(b, 28, b.length - 28));
    }

    private static SecretKeySpec key(String password, byte[] salt) throws Exception {
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(k, "AES");
    }

    private void writeRecord(int kind, byte[] b, long position) throws IOException {
        raf.seek(position);
        raf.writeInt(b.length);
        raf.writeByte(kind);
        raf.write(b);
        CurrentPosition = position + 5 + b.length;
    }

    private byte[] readRecord(int[] kind, long position) throws IOException {
        raf.seek(position);
        int len = raf.readInt();
        kind[0] = raf.readUnsignedByte();
        if (len < 0 || position + 5 + len > raf.length()) throw new EOFException("Bad record at " + position);
        byte[] b = new byte[len];
        raf.readFully(b);
        CurrentPosition = position + 5 + len;
        return b;
    }

    private static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        try { write(out, o); } catch (IllegalAccessException e) { throw new IOException(e); }
        out.flush();
        return bo.toByteArray();
    }

    private static Object deserialize(byte[] b) throws IOException {
        try { return read(new DataInputStream(new ByteArrayInputStream(b))); }
        catch (ReflectiveOperationException e) { throw new IOException(e); }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, "UTF-8");
    }

    private static void write(DataOutputStream out, Object o) throws IOException, IllegalAccessException {
        if (o == null) out.writeByte(0);
        else if (o instanceof String) { out.writeByte(1); writeString(out, (String) o); }
        else if (o instanceof Integer) { out.writeByte(2); out.writeInt((Integer) o); }
        else if (o instanceof Long) { out.writeByte(3); out.writeLong((Long) o); }
        else if (o instanceof Double) { out.writeByte(4); out.writeDouble((Double) o); }
        else if (o instanceof Float) { out.writeByte(5); out.writeFloat((Float) o); }
        else if (o instanceof Boolean) { out.writeByte(6); out.writeBoolean((Boolean) o); }
        else if (o instanceof Short) { out.writeByte(7); out.writeShort((Short) o); }
        else if (o instanceof Byte) { out.writeByte(8); out.writeByte((Byte) o); }
        else if (o instanceof Character) { out.writeByte(9); out.writeChar((Character) o); }
        else {
            out.writeByte(10);
            writeString(out, o.getClass().getName());
            java.util.List<Field> fs = new java.util.ArrayList<>();
            for (Field f : o.getClass().getFields()) if (!Modifier.isStatic(f.getModifiers())) fs.add(f);
            out.writeInt(fs.size());
            for (Field f : fs) { writeString(out, f.getName()); write(out, f.get(o)); }
        }
    }

    private static Object read(DataInputStream in) throws IOException, ReflectiveOperationException {
        switch (in.readUnsignedByte()) {
            case 0: return null;
            case 1: return readString(in);
            case 2: return in.readInt();
            case 3: return in.readLong();
            case 4: return in.readDouble();
            case 5: return in.readFloat();
            case 6: return in.readBoolean();
            case 7: return in.readShort();
            case 8: return in.readByte();
            case 9: return in.readChar();
            case 10: {
                Class<?> cls = Class.forName(readString(in), true, RandomAccessFile.class.getClassLoader());
                // Rebuilding an object needs a public no-argument constructor, and only its public
                // fields come back; saved fields the class no longer has are dropped.
                Object o = cls.getDeclaredConstructor().newInstance();
                for (int i = in.readInt(); i > 0; i--) {
                    String name = readString(in);
                    Object v = read(in);
                    try { cls.getField(name).set(o, v); } catch (NoSuchFieldException ignored) { }
                }
                return o;
            }
            default: throw new IOException("Unknown value tag");
        }
    }
}
