-- The static database res/raw/staticlib_zh.db (staticlib_ft.db adds staticlib_ft.sql, staticlib_en.db
-- adds staticlib_en.sql): the names, icons and codes the app gives to what the gateway reports.
-- Icons are keys of IconMapUtil.getIconMap; pictures are drawable names (emptyroom).
-- A floor, room, device or scene number missing here is not created, so every number the
-- gateway can report has a row. Built by the pom with sqlite3 before aapt.

CREATE TABLE floor_map (floorid INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE room_map (roomid INTEGER PRIMARY KEY, name TEXT, bgimage TEXT);
CREATE TABLE device_map (deviceid INTEGER PRIMARY KEY, name TEXT, bgimage TEXT);
CREATE TABLE scence_map (scenceid INTEGER PRIMARY KEY, name TEXT, bgimage TEXT);
CREATE TABLE device_rc_map (deviceid INTEGER, devtype INTEGER, rccode TEXT, UNIQUE (deviceid, devtype));
CREATE TABLE sensor_category_map (sensorId INTEGER PRIMARY KEY, name TEXT, iconName TEXT, oriUnit TEXT, nowUnit TEXT,
  oriScale INTEGER, nowScale INTEGER, correctCoefficient REAL, unitCorrect REAL, molecularWeight REAL);
CREATE TABLE sensor_map (sensorId INTEGER, name TEXT, advice TEXT, colorName TEXT, scale TEXT, START REAL, END REAL);
CREATE TABLE service_map (serviceId INTEGER PRIMARY KEY, name TEXT, objectType TEXT, filterWhere TEXT, protocol TEXT,
  sendCode TEXT, iorder INTEGER);
CREATE TABLE service_category_map (categoryid INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE app_category_map (menuId TEXT PRIMARY KEY, iconName TEXT, name TEXT);
CREATE TABLE rc_category (categoryId INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE rc_map (code TEXT PRIMARY KEY, stylename TEXT, category INTEGER, keycolumn INTEGER);
CREATE TABLE rc_template (seqNo TEXT, rcCode TEXT, postionType INTEGER, iorder INTEGER, iconName TEXT, subName TEXT,
  descr TEXT, UNIQUE (seqNo, rcCode, postionType, iorder));
CREATE TABLE rc_action (seqNo TEXT PRIMARY KEY, name TEXT, categoryId INTEGER, sendCode TEXT);

-- floors 0 (the whole system) to 9, rooms 0 to 30
INSERT INTO floor_map VALUES (0, '系统'), (1, '一楼'), (2, '二楼'), (3, '三楼'), (4, '四楼'), (5, '五楼'),
  (6, '六楼'), (7, '七楼'), (8, '八楼'), (9, '地下室');
INSERT INTO room_map VALUES (0, '全部', 'emptyroom'), (1, '客厅', 'emptyroom'), (2, '主卧', 'emptyroom'), (3, '次卧', 'emptyroom'),
  (4, '厨房', 'emptyroom'), (5, '餐厅', 'emptyroom'), (6, '书房', 'emptyroom'), (7, '卫生间', 'emptyroom'), (8, '阳台', 'emptyroom'),
  (9, '儿童房', 'emptyroom'), (10, '影音室', 'emptyroom');
WITH RECURSIVE n(i) AS (SELECT 11 UNION ALL SELECT i + 1 FROM n WHERE i < 30)
  INSERT INTO room_map SELECT i, '房间' || i, 'emptyroom' FROM n;

-- device numbers (D5) by kind, as the category screens select them; the rest are plain devices
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 273)
  INSERT INTO device_map SELECT i,
    CASE WHEN i = 3 THEN '背景音乐'
         WHEN i = 4 OR i BETWEEN 81 AND 89 OR i IN (191, 192) THEN '空调'
         WHEN i = 5 THEN '安防'
         WHEN i IN (15, 28) OR i BETWEEN 101 AND 119 THEN '窗帘'
         WHEN i = 16 THEN '地暖'
         WHEN i = 20 THEN '新风'
         WHEN i BETWEEN 30 AND 33 THEN '调光灯'
         WHEN i IN (17, 24, 25) OR i BETWEEN 61 AND 80 OR i BETWEEN 90 AND 98 OR i BETWEEN 201 AND 227
           OR i BETWEEN 239 AND 247 THEN '灯光'
         WHEN i BETWEEN 258 AND 261 THEN 'FOSCAM摄像头'
         WHEN i BETWEEN 262 AND 265 THEN 'MJPEG摄像头'
         WHEN i BETWEEN 266 AND 269 THEN '海康摄像头'
         WHEN i BETWEEN 270 AND 273 THEN '萤石摄像头'
         ELSE '设备' END || CASE WHEN i > 255 THEN '' ELSE i END,
    CASE WHEN i = 3 THEN 'yinxiang'
         WHEN i = 4 OR i BETWEEN 81 AND 89 OR i IN (191, 192) THEN 'kongtiao'
         WHEN i = 5 THEN 'mensuo'
         WHEN i IN (15, 28) OR i BETWEEN 101 AND 119 THEN 'chuanglian'
         WHEN i = 16 THEN 'dinuan'
         WHEN i = 20 THEN 'xinfengshebei'
         WHEN i > 255 THEN 'shexiangtou'
         ELSE 'diandeng' END
  FROM n WHERE i <= 255 OR i >= 258;

-- default remote control of a device (devtype D2 = 0xC7/0xC9/0xCC, device number D5);
-- 0xC7 dimmers pick 901/902/907 from their state bits first
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 255), t(d) AS (VALUES (199), (201), (204))
  INSERT INTO device_rc_map SELECT i, d,
    CASE WHEN i = 3 THEN '905'
         WHEN i = 4 OR i BETWEEN 81 AND 89 OR i IN (191, 192) THEN '906'
         WHEN i = 16 THEN '904'
         WHEN i = 20 THEN '903'
         WHEN i IN (15, 28) THEN '051-2'
         WHEN i BETWEEN 101 AND 119 THEN '052'
         WHEN i BETWEEN 30 AND 33 THEN '901'
         ELSE '908' END
  FROM n, t;

-- scenes (D5); custom scenes of the app start at 300
INSERT INTO scence_map VALUES (1, '回家', 'emptyroom'), (2, '离家', 'emptyroom'), (3, '会客', 'emptyroom'),
  (4, '就餐', 'emptyroom'), (5, '影院', 'emptyroom'), (6, '睡眠', 'emptyroom'), (7, '起床', 'emptyroom'), (8, '阅读', 'emptyroom');
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 255)
  INSERT OR IGNORE INTO scence_map SELECT i, '情景' || i, 'emptyroom' FROM n;

-- sensor kinds: D6 of a 0xC6 record (20 temperature, 21 light, 22 humidity) or D2 (six-axis 39-45,
-- air 120-128, 135, heart rate 144, door 0xC2, motion 0xC3, smoke 0xC4, gas 0xC5)
INSERT INTO sensor_category_map VALUES
  (20, '温度', 'U0000e655', '℃', '℃', 0, 0, 1, 0, 0),
  (21, '光照', 'U0000e661', 'lux', 'lux', 0, 0, 1, 0, 0),
  (22, '湿度', 'U0000e654', '%', '%', 0, 0, 1, 0, 0),
  (39, '风向', 'U0000e81b', '°', '°', 0, 0, 1, 0, 0),
  (40, '风速', 'U0000e81b', 'm/s', 'm/s', 1, 1, 0.1, 0, 0),
  (41, '16分钟风速', 'U0000e81b', 'm/s', 'm/s', 1, 1, 0.1, 0, 0),
  (42, '总雨量', 'U0000e81a', 'mm', 'mm', 1, 1, 0.1, 0, 0),
  (43, '紫外线', 'U0000eb26', 'UVI', 'UVI', 0, 0, 1, 0, 0),
  (44, '光照', 'U0000e661', 'lux', 'lux', 0, 0, 1, 0, 0),
  (45, '大气压', 'U0000e7d6', 'hPa', 'hPa', 1, 1, 0.1, 0, 0),
  (120, 'PM2.5', 'U0000e660', 'μg/m³', 'μg/m³', 0, 0, 1, 0, 0),
  (121, '二氧化碳', 'U0000e795', 'ppm', 'ppm', 0, 0, 1, 0, 44),
  (122, '氧气', 'U0000e7ca', '%', '%', 1, 1, 0.1, 0, 32),
  (123, '一氧化碳', 'U0000e7df', 'ppm', 'ppm', 0, 0, 1, 0, 28),
  (124, '甲醛', 'U0000e937', 'mg/m³', 'mg/m³', 2, 2, 0.01, 0, 30),
  (125, '高度', 'U0000e8ee', 'm', 'm', 0, 0, 1, 0, 0),
  (126, '噪音', 'U0000e7d8', 'dB', 'dB', 0, 0, 1, 0, 0),
  (127, '流量', 'U0000e7c8', 'L/min', 'L/min', 0, 0, 1, 0, 0),
  (128, '压力', 'U0000e7d6', 'kPa', 'kPa', 0, 0, 1, 0, 0),
  (135, '空气质量', 'U0000e7cc', '', '', 0, 0, 1, 0, 0),
  (144, '心率', 'U0000e80e', 'bpm', 'bpm', 0, 0, 1, 0, 0),
  (194, '门磁', 'mensuo', '', '', 0, 0, 1, 0, 0),
  (195, '红外', 'zidingyi', '', '', 0, 0, 1, 0, 0),
  (196, '烟感', 'zidingyi', '', '', 0, 0, 1, 0, 0),
  (197, '燃气', 'zidingyi', '', '', 0, 0, 1, 0, 0);

-- value ranges of a sensor kind: status name, advice, colour (RGB hex) and display format
INSERT INTO sensor_map VALUES
  (20, '寒冷', '请开启暖气', '3366FF', '%.0f', -60, 15.99),
  (20, '舒适', '温度适宜', '00CC33', '%.0f', 16, 27.99),
  (20, '炎热', '请开启空调', 'FF3300', '%.0f', 28, 100),
  (21, '昏暗', '请开灯', '666666', '%.0f', 0, 99.99),
  (21, '明亮', '光线充足', '00CC33', '%.0f', 100, 100000),
  (22, '干燥', '请加湿', 'FF9900', '%.0f', 0, 39.99),
  (22, '舒适', '湿度适宜', '00CC33', '%.0f', 40, 70),
  (22, '潮湿', '请除湿', '3366FF', '%.0f', 70.01, 100),
  (120, '优', '空气清新', '00CC33', '%.0f', 0, 75),
  (120, '良', '敏感人群减少外出', 'FF9900', '%.0f', 75.01, 150),
  (120, '差', '请开启新风', 'FF3300', '%.0f', 150.01, 100000),
  (121, '正常', '空气清新', '00CC33', '%.0f', 0, 1000),
  (121, '偏高', '请开窗通风', 'FF3300', '%.0f', 1000.01, 100000),
  (124, '正常', '空气清新', '00CC33', '%.2f', 0, 0.08),
  (124, '超标', '请开窗通风', 'FF3300', '%.2f', 0.0801, 1000);

-- what a scene step can do; objectType: 0 nothing to pick, 1 floor, 2 room, 3 device, 5 delay,
-- 6 scene, 9 remote-control group. Codes are the 7 frame bytes (243 = 0xF3)
INSERT INTO service_category_map VALUES (0, '系统'), (1, '楼层'), (2, '房间'), (3, '设备'), (5, '延时'), (6, '情景'),
  (9, '遥控');
INSERT INTO service_map VALUES
  (1, '全部灯光开', '0', NULL, 'F3', '243,151,0,0,0,0,0', 1),
  (2, '全部灯光关', '0', NULL, 'F3', '243,155,0,0,0,0,0', 2),
  (3, '楼层开', '1', NULL, 'F3', '243,152,{floor},0,0,0,0', 3),
  (4, '楼层关', '1', NULL, 'F3', '243,156,{floor},0,0,0,0', 4),
  (5, '房间开', '2', NULL, 'F3', '243,153,{floor},{room},0,0,0', 5),
  (6, '房间关', '2', NULL, 'F3', '243,157,{floor},{room},0,0,0', 6),
  (7, '设备开', '3', 'device<255', 'F3', '243,154,{floor},{room},{device},0,0', 7),
  (8, '设备关', '3', 'device<255', 'F3', '243,158,{floor},{room},{device},0,0', 8),
  (9, '情景', '6', NULL, 'ED', '237,{floor},{room},{scene},0,0,0', 9),
  (10, '延时', '5', NULL, NULL, '1', 10),
  (11, '总布防', '0', NULL, 'F3', '243,169,0,0,0,0,0', 11),
  (12, '总撤防', '0', NULL, 'F3', '243,170,0,0,0,0,0', 12),
  (13, '遥控组', '9', NULL, NULL, NULL, 13);

-- the service tiles of the main menu
INSERT INTO app_category_map VALUES ('lighting', 'diandeng', '灯光'), ('AC', 'kongtiao', '空调'),
  ('shade', 'chuanglian', '窗帘'), ('music', 'yinxiang', '音乐'), ('security', 'mensuo', '安防'),
  ('climate', 'U0000e655', '环境'), ('fresh', 'xinfengshebei', '新风'), ('warmer', 'dinuan', '地暖'),
  ('clocking', 'zidingyi', '定时'), ('energy', 'dianyuanshixuqi', '能耗');

-- remote controls: the built-in kinds (9xx, 05x) and one learnt infrared remote (001) with its keys;
-- a key's seqNo is its rc_action, which sends F3 A4 floor room device key
INSERT INTO rc_category VALUES (1, '灯光'), (2, '窗帘'), (3, '空调'), (4, '影音'), (5, '其他');
INSERT INTO rc_map VALUES ('901', '调光', 1, 3), ('902', '彩色调光', 1, 3), ('907', '双色温', 1, 3), ('908', '开关', 1, 3),
  ('051-2', '窗帘电机', 2, 3), ('051-3', '垂直窗帘', 2, 3), ('052', '卷帘', 2, 3), ('052-1', '开合帘', 2, 3),
  ('909', '梦幻帘', 2, 3), ('906', '中央空调', 3, 3), ('903', '新风', 3, 3), ('904', '地暖', 3, 3),
  ('905', '背景音乐', 4, 3), ('001', '电视', 4, 3);
INSERT INTO rc_action VALUES ('1', '电源', 4, '243,164,{floor},{room},{device},1,0'),
  ('2', '音量+', 4, '243,164,{floor},{room},{device},2,0'), ('3', '音量-', 4, '243,164,{floor},{room},{device},3,0'),
  ('4', '频道+', 4, '243,164,{floor},{room},{device},4,0'), ('5', '频道-', 4, '243,164,{floor},{room},{device},5,0'),
  ('6', '上', 4, '243,164,{floor},{room},{device},6,0'), ('7', '下', 4, '243,164,{floor},{room},{device},7,0'),
  ('8', '左', 4, '243,164,{floor},{room},{device},8,0'), ('9', '右', 4, '243,164,{floor},{room},{device},9,0'),
  ('10', '确定', 4, '243,164,{floor},{room},{device},10,0'), ('11', '返回', 4, '243,164,{floor},{room},{device},11,0'),
  ('12', '菜单', 4, '243,164,{floor},{room},{device},12,0');
-- postionType: 0 key panel, 1 top, 2 bottom, 3-9 gestures left, right, up, down, back, menu, ok;
-- iconName: a key of IconMapUtil.getRCIconMap
INSERT INTO rc_template VALUES ('1', '001', 1, 1, 'U0000e604', '电源', '电源'),
  ('2', '001', 0, 1, 'U0000e768', '音量+', '音量+'), ('3', '001', 0, 2, 'U0000e600', '音量-', '音量-'),
  ('4', '001', 0, 3, 'U0000e6ed', '频道+', '频道+'), ('5', '001', 0, 4, 'U0000e608', '频道-', '频道-'),
  ('8', '001', 3, 1, 'U0000e62e', '左', '左'), ('9', '001', 4, 1, 'U0000e62f', '右', '右'),
  ('6', '001', 5, 1, 'U0000e630', '上', '上'), ('7', '001', 6, 1, 'U0000e62d', '下', '下'),
  ('11', '001', 7, 1, 'U0000e688', '返回', '返回'), ('12', '001', 8, 1, 'U0000e602', '菜单', '菜单'),
  ('10', '001', 9, 1, 'U0000e6c5', '确定', '确定');
