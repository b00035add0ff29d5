-- staticlib_en.db: staticlib.sql with English names.
UPDATE floor_map SET name = CASE floorid WHEN 0 THEN 'System' WHEN 9 THEN 'Basement' ELSE 'Floor ' || floorid END;
UPDATE room_map SET name = CASE roomid WHEN 0 THEN 'All' WHEN 1 THEN 'Living room' WHEN 2 THEN 'Master bedroom'
  WHEN 3 THEN 'Bedroom' WHEN 4 THEN 'Kitchen' WHEN 5 THEN 'Dining room' WHEN 6 THEN 'Study' WHEN 7 THEN 'Bathroom'
  WHEN 8 THEN 'Balcony' WHEN 9 THEN 'Kids room' WHEN 10 THEN 'Home theater' ELSE 'Room ' || roomid END;
UPDATE device_map SET name = replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(
  replace(replace(name, '背景音乐', 'Music '), '空调', 'AC '), '安防', 'Security '), '窗帘', 'Curtain '), '地暖', 'Warmer '),
  '新风', 'Fresh air '), '调光灯', 'Dimmer '), '灯光', 'Light '), 'FOSCAM摄像头', 'FOSCAM camera'),
  'MJPEG摄像头', 'MJPEG camera'), '海康摄像头', 'Hikvision camera'), '萤石摄像头', 'EZVIZ camera'), '设备', 'Device ');
UPDATE scence_map SET name = CASE scenceid WHEN 1 THEN 'Home' WHEN 2 THEN 'Away' WHEN 3 THEN 'Guests' WHEN 4 THEN 'Dinner'
  WHEN 5 THEN 'Cinema' WHEN 6 THEN 'Sleep' WHEN 7 THEN 'Wake up' WHEN 8 THEN 'Reading' ELSE 'Scene ' || scenceid END;
UPDATE sensor_category_map SET name = CASE sensorId WHEN 20 THEN 'Temperature' WHEN 21 THEN 'Light' WHEN 22 THEN 'Humidity'
  WHEN 39 THEN 'Wind direction' WHEN 40 THEN 'Wind speed' WHEN 41 THEN 'Wind speed (16 min)' WHEN 42 THEN 'Rainfall'
  WHEN 43 THEN 'UV' WHEN 44 THEN 'Light' WHEN 45 THEN 'Air pressure' WHEN 120 THEN 'PM2.5' WHEN 121 THEN 'CO2'
  WHEN 122 THEN 'O2' WHEN 123 THEN 'CO' WHEN 124 THEN 'Formaldehyde' WHEN 125 THEN 'Height' WHEN 126 THEN 'Noise'
  WHEN 127 THEN 'Flow' WHEN 128 THEN 'Pressure' WHEN 135 THEN 'Air quality' WHEN 144 THEN 'Heart rate'
  WHEN 194 THEN 'Door' WHEN 195 THEN 'Motion' WHEN 196 THEN 'Smoke' WHEN 197 THEN 'Gas' END;
UPDATE sensor_map SET name = CASE name WHEN '寒冷' THEN 'Cold' WHEN '舒适' THEN 'Comfortable' WHEN '炎热' THEN 'Hot'
  WHEN '昏暗' THEN 'Dark' WHEN '明亮' THEN 'Bright' WHEN '干燥' THEN 'Dry' WHEN '潮湿' THEN 'Humid' WHEN '优' THEN 'Good'
  WHEN '良' THEN 'Moderate' WHEN '差' THEN 'Poor' WHEN '正常' THEN 'Normal' WHEN '偏高' THEN 'High' WHEN '超标' THEN 'Too high' END,
  advice = CASE advice WHEN '请开启暖气' THEN 'Turn the heating on' WHEN '请开启空调' THEN 'Turn the AC on'
  WHEN '请开灯' THEN 'Turn a light on' WHEN '请加湿' THEN 'Humidify' WHEN '请除湿' THEN 'Dehumidify'
  WHEN '请开启新风' THEN 'Turn the fresh air on' WHEN '请开窗通风' THEN 'Open a window'
  WHEN '敏感人群减少外出' THEN 'Sensitive people should stay in' ELSE 'All fine' END;
UPDATE service_category_map SET name = CASE categoryid WHEN 0 THEN 'System' WHEN 1 THEN 'Floor' WHEN 2 THEN 'Room'
  WHEN 3 THEN 'Device' WHEN 5 THEN 'Delay' WHEN 6 THEN 'Scene' WHEN 9 THEN 'Remote control' END;
UPDATE service_map SET name = CASE serviceId WHEN 1 THEN 'All lights on' WHEN 2 THEN 'All lights off' WHEN 3 THEN 'Floor on'
  WHEN 4 THEN 'Floor off' WHEN 5 THEN 'Room on' WHEN 6 THEN 'Room off' WHEN 7 THEN 'Device on' WHEN 8 THEN 'Device off'
  WHEN 9 THEN 'Scene' WHEN 10 THEN 'Delay' WHEN 11 THEN 'Arm all' WHEN 12 THEN 'Disarm all' WHEN 13 THEN 'Remote group' END;
UPDATE app_category_map SET name = CASE menuId WHEN 'lighting' THEN 'Lighting' WHEN 'AC' THEN 'AC' WHEN 'shade' THEN 'Curtains'
  WHEN 'music' THEN 'Music' WHEN 'security' THEN 'Security' WHEN 'climate' THEN 'Climate' WHEN 'fresh' THEN 'Fresh air'
  WHEN 'warmer' THEN 'Floor heating' WHEN 'clocking' THEN 'Timers' WHEN 'energy' THEN 'Energy' END;
UPDATE rc_category SET name = CASE categoryId WHEN 1 THEN 'Lighting' WHEN 2 THEN 'Curtains' WHEN 3 THEN 'Climate'
  WHEN 4 THEN 'Audio & video' ELSE 'Other' END;
UPDATE rc_map SET stylename = CASE code WHEN '901' THEN 'Dimmer' WHEN '902' THEN 'Colour dimmer' WHEN '907' THEN 'Two-colour'
  WHEN '908' THEN 'Switch' WHEN '051-2' THEN 'Curtain motor' WHEN '051-3' THEN 'Vertical curtain' WHEN '052' THEN 'Roller blind'
  WHEN '052-1' THEN 'Split curtain' WHEN '909' THEN 'Dream curtain' WHEN '906' THEN 'Central AC' WHEN '903' THEN 'Fresh air'
  WHEN '904' THEN 'Floor heating' WHEN '905' THEN 'Music' WHEN '001' THEN 'TV' END;
UPDATE rc_action SET name = CASE seqNo WHEN '1' THEN 'Power' WHEN '2' THEN 'Vol+' WHEN '3' THEN 'Vol-' WHEN '4' THEN 'Ch+'
  WHEN '5' THEN 'Ch-' WHEN '6' THEN 'Up' WHEN '7' THEN 'Down' WHEN '8' THEN 'Left' WHEN '9' THEN 'Right' WHEN '10' THEN 'OK'
  WHEN '11' THEN 'Back' WHEN '12' THEN 'Menu' END;
UPDATE rc_template SET subName = (SELECT name FROM rc_action WHERE rc_action.seqNo = rc_template.seqNo),
  descr = (SELECT name FROM rc_action WHERE rc_action.seqNo = rc_template.seqNo);
