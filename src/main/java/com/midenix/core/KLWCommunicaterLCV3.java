/*
 * Adds a login handshake keyed by sk to the base communicator. Until authed, translate handles
 * 37-byte frames itself instead of passing reads to the base class. connect always clears authed,
 * and reconnect follows a successful connect with a one-second wait and login. login with a
 * callback polls authed and status to report the result, while translate writes status when
 * something fails.
 */
package com.midenix.core;

import com.midenix.exception.MidenixConnException;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.vallefen.security.ase.BackAES;

public class KLWCommunicaterLCV3 extends KLWCommunicater {

    protected String sk;
    /**
     * Stays 0 until translate records a failure as 2; login(cb) treats a 0 left after its wait as
     * a timeout.
     */
    protected volatile int status;
    public KLWCommunicaterLCV3(String host, int port, String sk) {
        super(host, port);
        this.sk=sk;
        this.authed=false;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    protected String nonceCode = null;

    @Override
    public boolean connect() throws MidenixConnException {
        // A new connection is not yet authenticated, so authed is cleared after every connect.
        boolean b=super.connect();
        this.authed=false;
        return b;
    }

    @Override
    public boolean reconnect() throws MidenixConnException {
       boolean b= this.connect();
       if(b){
           try {
               Thread.sleep(1000);
           } catch (InterruptedException e) {
               e.printStackTrace();
           }
           this.login();
       }
       return b;
    }

    protected void translate(byte[] buf, int length){
        if(this.authed){
            super.translate(buf, length);
        }else if (length == 37) {
            byte[] frame = new byte[37];
            for (int i = 0; i < length; i++) {
                frame[i] = buf[i];
            }
            if (frame[4] == 0x01) {
                frame[4] = 0x04;
                byte[] sign = new byte[16];
                for (int i = 21; i < 37; i++) {
                    sign[i - 21] = frame[i];
                }
                try {
                    byte[] desSign = BackAES.decrypt(sign, sk, 0);
                    for (int i = 21; i < 37; i++) {
                        frame[i] = desSign[i - 21];
                    }
                    this.out.write(frame);
                    this.out.flush();
                }catch(Exception e) {
                    e.printStackTrace();
                    status = 2;
                }
            } else if (frame[4] == 0x05) {
                if (frame[21] == 0x01) {
                    System.out.println("网关加密通讯连接成功");
                    authed = true;
                } else {
                    authed = false;
                    status = 2;
                    System.err.println("网关加密通讯连接失败");
                }
            }
        }
    }

    public void login(){
        this.auth();
    }

    public void login(final ICRMInstructionCallBack cb){
        try{
            this.login();
            // Polls up to 50 times at 100 ms, about five seconds, and stops early once authed is
            // set or status is 1 or 2.
            for(int i=0;i<50;i++){
                Thread.sleep(100);
                if(this.authed ||this.status==1 ||this.status==2){break;}
            }
            // authed takes priority; otherwise status 0 means no answer arrived (onTimeOut), and
            // any other status means onFail.
            if(this.authed){
                cb.onSuccess();
            }else if(this.status==0){
                cb.onTimeOut();
            }else{
                cb.onFail();}

        }catch(InterruptedException e){
            e.printStackTrace();
            // Restores the interrupt flag before reporting the failure.
            Thread.currentThread().interrupt();
            cb.onFail();
        }
    }
    @Override
    protected void auth(){

    }
    @Override
    protected void doSomethingAfterStartEngine(){

    }
}
