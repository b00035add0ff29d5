-- staticlib_ft.db: staticlib.sql with traditional Chinese names. Each simplified word or character
-- below is replaced, in order, in every name that holds it; the other names stay as they are.
CREATE TEMP TABLE ft (s TEXT, t TEXT);
INSERT INTO ft VALUES ('摄像头', '攝影機'), ('干燥', '乾燥'), ('卷帘', '捲簾'), ('萤', '螢'), ('乐', '樂'), ('调', '調'),
  ('帘', '簾'), ('风', '風'), ('灯', '燈'), ('设', '設'), ('备', '備'), ('统', '統'), ('楼', '樓'), ('层', '層'),
  ('厅', '廳'), ('卧', '臥'), ('厨', '廚'), ('书', '書'), ('卫', '衛'), ('间', '間'), ('阳', '陽'), ('儿', '兒'),
  ('离', '離'), ('会', '會'), ('阅', '閱'), ('读', '讀'), ('温', '溫'), ('湿', '濕'), ('钟', '鐘'), ('总', '總'),
  ('线', '線'), ('气', '氣'), ('压', '壓'), ('质', '質'), ('门', '門'), ('红', '紅'), ('烟', '煙'), ('适', '適'),
  ('热', '熱'), ('优', '優'), ('标', '標'), ('请', '請'), ('开', '開'), ('启', '啟'), ('关', '關'), ('减', '減'),
  ('时', '時'), ('遥', '遙'), ('组', '組'), ('环', '環'), ('双', '雙'), ('电', '電'), ('机', '機'), ('梦', '夢'),
  ('视', '視'), ('频', '頻'), ('确', '確'), ('单', '單');
CREATE TEMP TABLE names (zh TEXT PRIMARY KEY, ft TEXT);
INSERT OR IGNORE INTO names (zh) SELECT name FROM floor_map UNION SELECT name FROM room_map
  UNION SELECT name FROM device_map UNION SELECT name FROM scence_map UNION SELECT name FROM sensor_category_map
  UNION SELECT name FROM sensor_map UNION SELECT advice FROM sensor_map UNION SELECT name FROM service_category_map
  UNION SELECT name FROM service_map UNION SELECT name FROM app_category_map UNION SELECT name FROM rc_category
  UNION SELECT stylename FROM rc_map UNION SELECT name FROM rc_action;
UPDATE names SET ft = (WITH RECURSIVE r(i, v) AS (SELECT 0, zh UNION ALL SELECT i + 1, replace(v, s, t) FROM r JOIN ft ON ft.rowid = i + 1)
  SELECT v FROM r ORDER BY i DESC LIMIT 1);
UPDATE floor_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE room_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE device_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE scence_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE sensor_category_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE sensor_map SET name = (SELECT ft FROM names WHERE zh = name), advice = (SELECT ft FROM names WHERE zh = advice);
UPDATE service_category_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE service_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE app_category_map SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE rc_category SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE rc_map SET stylename = (SELECT ft FROM names WHERE zh = stylename);
UPDATE rc_action SET name = (SELECT ft FROM names WHERE zh = name);
UPDATE rc_template SET subName = (SELECT name FROM rc_action WHERE rc_action.seqNo = rc_template.seqNo),
  descr = (SELECT name FROM rc_action WHERE rc_action.seqNo = rc_template.seqNo);
