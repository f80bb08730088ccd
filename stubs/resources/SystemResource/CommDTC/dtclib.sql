-- The common fault code library (dtclib.db) in plain SQL: start.Resources installs the db it builds.
CREATE TABLE ECU_TB (id INTEGER PRIMARY KEY, EcuModel TEXT, EngineBrand TEXT);
CREATE TABLE DTC_TB (UUID TEXT PRIMARY KEY, DtcId TEXT, DtcDescription TEXT, DtcCauseError TEXT, DtcSolution TEXT, EcuId INTEGER);
INSERT INTO ECU_TB VALUES (1, 'EDC17C53', '玉柴 YC6L');
INSERT INTO ECU_TB VALUES (2, 'EDC7', '潍柴 WP10');
INSERT INTO DTC_TB VALUES ('d-0001', 'P0300', '检测到随机/多缸失火', '火花塞磨损\n喷油器堵塞', '检查火花塞和喷油器', 1);
INSERT INTO DTC_TB VALUES ('d-0002', 'P0300', '多缸失火', '燃油压力低', '检查燃油泵和滤清器', 2);
