/*
 * Maps one row of the app_AMMeter_Divisor table per meterId, the same integer key AppAMMeter uses.
 * Each row holds one double for each of the columns V, Var, A, W, HZ, KWH and YS, plus an integer
 * floatFlag. The class only stores and returns these values: nothing here divides by them or
 * checks them, so a zero or negative value is kept as given and an unset double reads as 0.0.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_AMMeter_Divisor")
public class AppAMMeterDivisor implements Serializable {
    @DatabaseField(id = true)
    private int meterId;
    @DatabaseField
    private double V;
    @DatabaseField
    private double Var;
    @DatabaseField
    private double A;
    @DatabaseField
    private double W;
    @DatabaseField
    private double HZ;
    /**
     * floatFlag starts at 0 for a new object, and ORMLite overwrites it with the stored value when
     * a row is loaded.
     */
    @DatabaseField
    private int floatFlag=0;
    @DatabaseField
    private double KWH;
    @DatabaseField
    private double YS;

    public int getMeterId() {
        return meterId;
    }

    public void setMeterId(int meterId) {
        this.meterId = meterId;
    }

    public double getV() {
        return V;
    }

    public void setV(double v) {
        V = v;
    }

    public double getVar() {
        return Var;
    }

    public void setVar(double var) {
        Var = var;
    }

    public double getA() {
        return A;
    }

    public void setA(double a) {
        A = a;
    }

    public double getW() {
        return W;
    }

    public void setW(double w) {
        W = w;
    }

    public double getHZ() {
        return HZ;
    }

    public void setHZ(double HZ) {
        this.HZ = HZ;
    }

    public double getKWH() {
        return KWH;
    }

    public void setKWH(double KWH) {
        this.KWH = KWH;
    }

    public double getYS() {
        return YS;
    }

    public void setYS(double YS) {
        this.YS = YS;
    }

    public int getFloatFlag() {
        return floatFlag;
    }

    public void setFloatFlag(int floatFlag) {
        this.floatFlag = floatFlag;
    }
}
