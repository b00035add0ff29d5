/*
 * Reads room and sensor state from two sources: the live device buffers held by the session's
 * communicator, and database tables queried through query builders. Room checks build a device uid
 * from fixed numeric prefixes plus the floor and room ids, then look it up in the security or
 * sensor buffer. getSensorValue decodes the raw D5 to D7 bytes into a SensorItem, getSensorMaper
 * finds the mapping row whose range holds a value, and getHealthy turns heart and breathing rates
 * into status text. Both fields are filled only in the constructor, so the session must already
 * hold its communicator when a worker is created.
 */
package com.midenix.app.sdk.businesshelper.sensor;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.SensorMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;

public class SensorWorker {

    private KLWCommunicater klwCommunicater;
    private SDKDatabaseManager manager;

    public SensorWorker() {
        klwCommunicater = SDKSession.getInstance().getKlwCom();
        manager = SDKDatabaseManager.getInstance();
    }

    /**
     * 判断房间是否处于布防状态
     *
     * @return 是否布防
     */
    public boolean isRoomArming(AppRoom appRoom) {
        // The uid has the form "243-floor-room", so floor 1, room 3 gives "243-1-3". It is looked
        // up in the security buffer, not the sensor buffer.
        String uid = "243-" + appRoom.getFloorid() + "-" + appRoom.getRoomid();
        CRMDevice crmDevice = klwCommunicater.getSecuritybuffer().getDeviceById(uid);
        // The room counts as armed whenever D6 is positive. If no device is buffered, it counts as
        // not armed.
        if (crmDevice != null && crmDevice.getD6() > 0) {
            //说明当前房间有布防
            return true;
        }
        return false;
    }

    /**
     * 判断房间中是否有摄像头
     *
     * @param appRoom 房间对象
     */
    public boolean isHavingCamera(AppRoom appRoom) {
        try {
            // Fetches only the first device with this floor, room and category 2, and the answer
            // depends only on whether one exists. A query error is printed and reported as false.
            AppDevice appDevice = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryBuilder()
                    .where().eq("floorid", appRoom.getFloorid()).and().eq("roomid", appRoom.getRoomid())
                    .and().eq("category", 2).queryForFirst();
            if (appDevice != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有摄像头
     */
    public boolean isHavingCamera(int floorId, int roomId) {
        try {
            // This is the same query as the AppRoom overload, for callers that have only the ids.
            AppDevice appDevice = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryBuilder()
                    .where().eq("floorid", floorId).and().eq("roomid", roomId)
                    .and().eq("category", 2).queryForFirst();
            if (appDevice != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从sensorbuffer中拿取房间烟感报警情况
     */
    public int isHavingSmokeAlarm(AppRoom appRoom) {

        // For floor 2, room 5 the uid is "243-196-2-5". The result is 1 when D5 is 255, 0 for any
        // other D5, and -1 when no device is buffered.
        String uid = "243-196-" + appRoom.getFloorid() + "-" + appRoom.getRoomid();
        CRMDevice crmDevice = klwCommunicater.getSensorbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            if (crmDevice.getD5() == 255) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;  //-1表示没有查到
    }

    /**
     * 房门磁铁状况
     *
     * @param appRoom 房间对象
     */
    public int getDoorStatus(AppRoom appRoom) {
        // The door contact uses the 194 segment, and D5 of 255 means open.
        String uid = "243-194-" + appRoom.getFloorid() + "-" + appRoom.getRoomid();
        CRMDevice crmDevice = klwCommunicater.getSensorbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            if (crmDevice.getD5() == 255)
                //说明门磁是开状态
                return 1;
            else
                //闭合状态
                return 0;
        }
        return -1;  //房间没有安装门磁设备
    }

    /**
     * 煤气/燃气报警情况
     */
    public int isHavingGasAlarm(AppRoom appRoom) {
        // The gas alarm uses the 197 segment and has the same three results as the smoke check.
        String uid = "243-197-" + appRoom.getFloorid() + "-" + appRoom.getRoomid();
        CRMDevice crmDevice = klwCommunicater.getSensorbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            if (crmDevice.getD5() == 255) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;  //-1表示没有查到
    }

    /**
     * 获取运动传感器报警信息
     */
    public int isHavingMoveAlarm(AppRoom appRoom) {
        // The motion sensor uses the 195 segment, and D5 of 255 means triggered.
        String uid = "243-195-" + appRoom.getFloorid() + "-" + appRoom.getRoomid();
        CRMDevice crmDevice = klwCommunicater.getSensorbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            if (crmDevice.getD5() == 255) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;  //-1表示没有查到
    }

    /**
     * 获取传感器数据,封装方法为SensorItem
     */
    public SensorItem getSensorValue(AppSensor appSensor) {
        // Null comes back either when no device is buffered or when no branch handles the
        // combination, for example devtype 198 with a D6 other than 20, 21 or 22.
        CRMDevice crmDevice = klwCommunicater.getSensorbuffer().getDeviceById(appSensor.getUid());
        if (crmDevice != null) {
            // For devtype 198 the reading kind comes from D6 (20, 21 or 22), not from getSensor().
            if (appSensor.getDevtype() == 198) {
                //非心率设备
                if (crmDevice.getD6() == 20) {
                    //当前是温度
                    if (crmDevice.getD5() >= 128) {
                        //负温度
                        int temp = (crmDevice.getD5() - 128) * -1;
                        // D5 is sign-magnitude here: 130 becomes -(130 - 128) = -2, 128 becomes 0,
                        // and values below 128 pass through unchanged.
                        return new SensorItem(SensorType.valueOf(crmDevice.getD6()), temp);
                    } else {
                        //正温度
                        return new SensorItem(SensorType.valueOf(crmDevice.getD6()), crmDevice.getD5());
                    }
                } else if (crmDevice.getD6() == 21) {
                    //是光照
                    double light = crmDevice.getD5() * appSensor.getCorrectCoefficient();  //乘上矫正系数
                    // The raw byte is scaled by the sensor's correction coefficient, so D5 100
                    // with coefficient 1.5 gives 150.0.
                    return new SensorItem(SensorType.valueOf(crmDevice.getD6()), light);
                } else if (crmDevice.getD6() == 22) {
                    //湿度
                    return new SensorItem(SensorType.valueOf(crmDevice.getD6()), crmDevice.getD5());
                }
            } else if (appSensor.getSensor() >= 120 && appSensor.getSensor() <= 128 || appSensor.getSensor() == 135 || appSensor.getSensor() >= 39 && appSensor.getSensor() <= 45) {
                //6轴
                int value = crmDevice.getD7() << 16;
                // Covers codes 120 to 128, 135 and 39 to 45. D7, D6 and D5 form a 24-bit value
                // with D7 highest: D7=1, D6=2, D5=3 gives 65536 + 512 + 3 = 66051, which is then
                // multiplied by the coefficient.
                value += (crmDevice.getD6() << 8);
                value += crmDevice.getD5();
                double dullValue = value * appSensor.getCorrectCoefficient();
                // Prints the raw value and the coefficient to stdout, only for code 124.
                if (appSensor.getSensor() == 124) {
                    System.out.println("甲醛:" + value + " 校正：" + appSensor.getCorrectCoefficient());
                }
                // Unlike the devtype-198 branch, the type here comes from getSensor().
                return new SensorItem(SensorType.valueOf(appSensor.getSensor()), dullValue);
            } else if (appSensor.getSensor() == 144) {
                //心率 , 封装成其他参数
                return new SensorItem(SensorType.valueOf(appSensor.getSensor()), 0.0, crmDevice.getD5(), crmDevice.getD6(), crmDevice.getD7());
            }
        }
        return null;
    }

    /**
     * 根据数值查询其所在区间的传感器映射
     */
    public SensorMaper getSensorMaper(AppSensor appSensor, double size) {
        try {
            // Picks a mapping row for this sensor code whose start..end range includes size, with
            // both ends inclusive. If ranges overlap, the database decides which row comes first.
            // An error is printed and returns null, just as when there is no match.
            SensorMaper sensorMaper = StaticDatabaseHelper.getInstance(SDKApplication.getApplication()).getDao(SensorMaper.class)
                    .queryBuilder().where().eq("sensorId", appSensor.getSensor()).and().le("start", size).and().ge("end", size).queryForFirst();
            return sensorMaper;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取健康建议和状态
     *
     * @param heat 心率
     * @param vena 呼吸率
     * @param pos  床垫位置
     */
    public SensorItemBo getHealthy(int heat, int vena, String pos) {
        SensorItemBo sensorItemBo = new SensorItemBo();
        boolean isCorrect = true;
        // Any pos other than exactly "R", including null, is treated as the left side.
        String ds = "左";
        if ("R".equals(pos)) {
            ds = "右";
        }
        //正常心率60~100
        String msg = "";
        //此处判断心率
        if (heat > 100) {
            // A heart rate from 60 to 100 inclusive is normal, and anything outside clears
            // isCorrect. Example: heat 105, vena 15, pos "R" gives the right-side fast-heart-rate
            // text, then steady breathing, with an abnormal status.
            isCorrect = false;
            msg += "床垫" + ds + "侧心率过速,";
        } else if (heat <= 100 && heat >= 60) {
            msg += "床垫" + ds + "侧心率正常,";
        } else {
            isCorrect = false;
            msg += "床垫" + ds + "侧心率过缓,";
        }

        //正常 12 ~20
        if (vena > 20) {
            // Breathing from 12 to 20 inclusive is normal. The breathing text is appended after
            // the heart text, and the heart text's trailing comma separates the two.
            isCorrect = false;
            msg += "床垫" + ds + "侧呼吸急促";
        } else if (vena <= 20 && vena >= 12) {
            msg += "床垫" + ds + "侧呼吸平稳";
        } else {
            isCorrect = false;
            msg += "床垫" + ds + "侧呼吸过慢";
        }

        // The status is normal only when both rates are in range. Colors are hex RGB strings with
        // no leading '#'.
        if (isCorrect) {
            sensorItemBo.setColor("00CC33");
            sensorItemBo.setStatusName("正常");
        } else {
            sensorItemBo.setColor("FF3300");
            sensorItemBo.setStatusName("异常");
        }
        sensorItemBo.setAdvice(msg);

        return sensorItemBo;
    }
}
