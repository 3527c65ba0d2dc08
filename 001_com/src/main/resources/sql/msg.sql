-- Schema of the msg database, read by the com.jalvivia.msg DAOs (transaction manager "message").
-- Run as: mysql msg < msg.sql (the database is created beforehand). Safe to run again.

SET NAMES utf8mb4;

CREATE TABLE IF NOT EXISTS business_type (
  type_id BIGINT NOT NULL AUTO_INCREMENT,
  business_type_name VARCHAR(64),
  business_type_code VARCHAR(64),
  parent_id BIGINT DEFAULT 0,
  level INT,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (type_id)
);

CREATE TABLE IF NOT EXISTS app_info (
  app_id INT NOT NULL AUTO_INCREMENT,
  app_name VARCHAR(64),
  app_code VARCHAR(64),
  sign VARCHAR(64),
  status INT DEFAULT 1,
  business_type_id BIGINT,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (app_id)
);

CREATE TABLE IF NOT EXISTS servicer (
  servicer_id INT NOT NULL AUTO_INCREMENT,
  servicer_type VARCHAR(32),
  servicer_code VARCHAR(64),
  servicer_name VARCHAR(64),
  limit_info VARCHAR(512),
  fee VARCHAR(64),
  desc_info VARCHAR(255),
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (servicer_id)
);

CREATE TABLE IF NOT EXISTS app_servicer_ref (
  as_ref_id INT NOT NULL AUTO_INCREMENT,
  app_id INT,
  channel_name VARCHAR(64),
  servicer_code VARCHAR(64),
  link_info VARCHAR(2048),
  status INT DEFAULT 1,
  msg_type INT,
  rank INT,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (as_ref_id)
);

CREATE TABLE IF NOT EXISTS biz_function (
  biz_id INT NOT NULL AUTO_INCREMENT,
  biz_code VARCHAR(128),
  app_id INT,
  biz_name VARCHAR(128),
  status INT DEFAULT 1,
  desc_info VARCHAR(255),
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (biz_id)
);

CREATE TABLE IF NOT EXISTS biz_servicer_ref (
  bs_ref_id INT NOT NULL AUTO_INCREMENT,
  biz_code VARCHAR(128),
  servicer_code VARCHAR(64),
  interface_url VARCHAR(255),
  status INT,
  rank INT,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (bs_ref_id)
);

CREATE TABLE IF NOT EXISTS message_template (
  msg_tmp_id INT NOT NULL AUTO_INCREMENT,
  app_id INT,
  type INT,
  biz_code VARCHAR(128),
  msg_type INT,
  template_type INT,
  content VARCHAR(1024),
  third_tmp_id VARCHAR(64),
  servicer_code VARCHAR(64),
  replace_list VARCHAR(512),
  desc_info VARCHAR(255),
  status INT DEFAULT 1,
  sign VARCHAR(64),
  is_common INT,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (msg_tmp_id)
);

CREATE TABLE IF NOT EXISTS send_rule (
  rule_id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT,
  send_rule_name VARCHAR(64),
  rule_content VARCHAR(1024),
  status INT,
  remark VARCHAR(255),
  PRIMARY KEY (rule_id)
);

CREATE TABLE IF NOT EXISTS business_ref (
  id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT,
  biz_function_id BIGINT,
  app_servicer_id BIGINT,
  message_template_id BIGINT,
  send_rule_id BIGINT,
  rank INT,
  send_flag INT,
  business_type_id BIGINT,
  is_delete INT DEFAULT 0,
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS message (
  msg_id BIGINT NOT NULL AUTO_INCREMENT,
  biz_msg_id VARCHAR(64),
  third_msg_id VARCHAR(64),
  msg_tmp_id INT,
  biz_code VARCHAR(128),
  msg_type INT,
  servicer_code VARCHAR(64),
  receiver VARCHAR(64),
  content VARCHAR(1024),
  send_type INT,
  aging_type INT,
  status INT,
  send_time DATETIME,
  ext_info VARCHAR(512),
  create_person VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_person VARCHAR(64),
  update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (msg_id)
);

-- One root node (parent_id 0) per constant of BusinessTypeEnum; its code is the type_id.
INSERT IGNORE INTO business_type (type_id, business_type_name, business_type_code, parent_id, level) VALUES
  (1, '现金贷', 'CASH_LOAN', 0, 1),
  (2, '分期', 'INSTALLMENT', 0, 1),
  (3, '通用', 'COMMON', 0, 1);

-- One row per constant of ServicerEnum (the servicer codes the plugins and SyncMsgStatusJob act on).
INSERT IGNORE INTO servicer (servicer_id, servicer_code, servicer_name) VALUES
  (1, 'MENGWANG', '梦网'),
  (2, 'DH3T', '大汉三通'),
  (3, 'DH3T_VOICE', '大汉三通语音'),
  (4, 'CHUANGLAN', '创蓝'),
  (5, 'GUODU', '国都');
