/*
 * Holds public static int view identifiers. Each field name carries its value in hexadecimal: for
 * example, id7f0a0005 holds 0x7f0a0005, which is 2131361797.
 */
package app.game;

public final class ViewIds {
    /**
     * All values share the high part 0x7f0a0000 (2131361792) and differ only in the low part. Here
     * 0x0005 adds 5, giving 2131361797.
     */
    public static int id7f0a0005 = 2131361797;
    public static int id7f0a0009 = 2131361801;
    public static int id7f0a001d = 2131361821;
    public static int id7f0a001e = 2131361822;
    public static int id7f0a001f = 2131361823;
    public static int id7f0a0020 = 2131361824;
    public static int id7f0a0021 = 2131361825;
    public static int id7f0a0025 = 2131361829;
    public static int id7f0a0026 = 2131361830;
    public static int id7f0a0027 = 2131361831;
    public static int id7f0a0031 = 2131361841;
    public static int id7f0a0032 = 2131361842;
    public static int id7f0a0034 = 2131361844;
    public static int id7f0a0035 = 2131361845;
    public static int id7f0a0036 = 2131361846;
    public static int id7f0a003a = 2131361850;
    public static int id7f0a0046 = 2131361862;
    public static int id7f0a0047 = 2131361863;
    public static int id7f0a0048 = 2131361864;
    public static int id7f0a0050 = 2131361872;
    public static int id7f0a0051 = 2131361873;
    public static int id7f0a0052 = 2131361874;
    public static int id7f0a0053 = 2131361875;
    public static int id7f0a0055 = 2131361877;
    public static int id7f0a0056 = 2131361878;
    /**
     * The fields are not final, so any code can reassign them. The last is 0x7f0a0057, which is
     * 2131361792 + 87 = 2131361879.
     */
    public static int id7f0a0057 = 2131361879;
}
