package net.glxn.qrgen.core.b;

public class c extends b {
    private String a;

    public void a(String number) {
        this.a = number;
    }

    public String a() {
        return "tel:" + a;
    }

    @Override
    public String toString() {
        return a();
    }

}
