-- fqgj database of the legacy Getui part (com.zenvilix): the bills the reminder jobs read and the
-- notifications they keep. Columns follow the DAOs' SQL and the entities' mappings. Re-runnable.

CREATE TABLE IF NOT EXISTS `user` (
  id                   BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
  client_id            VARCHAR(64) NULL COMMENT 'Getui client id',
  app_key              VARCHAR(64) NULL,
  android_version_code INT         NULL COMMENT 'set for Android clients only',
  logout_date          DATETIME    NULL
);

CREATE TABLE IF NOT EXISTS company (
  id   BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS account (
  id         BIGINT     NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id    BIGINT     NOT NULL,
  company_id BIGINT     NULL,
  deleted    TINYINT(1) NOT NULL DEFAULT 0,
  KEY idx_account_user (user_id)
);

CREATE TABLE IF NOT EXISTS `order` (
  id           BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  account_id   BIGINT NOT NULL,
  order_status INT    NOT NULL DEFAULT 0,
  KEY idx_order_account (account_id)
);

CREATE TABLE IF NOT EXISTS order_bill (
  id               BIGINT     NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id         BIGINT     NOT NULL,
  repayment_date   DATE       NOT NULL,
  repayment_amount DOUBLE     NOT NULL,
  paid             TINYINT(1) NOT NULL DEFAULT 0,
  KEY idx_order_bill_order (order_id),
  KEY idx_order_bill_date (repayment_date)
);

CREATE TABLE IF NOT EXISTS client_id_log (
  client_id   VARCHAR(64) NOT NULL PRIMARY KEY,
  pushed_date DATE        NULL
);

CREATE TABLE IF NOT EXISTS batch_notification (
  id           BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
  created_date DATETIME    NULL,
  total        INT         NOT NULL DEFAULT 0,
  type         VARCHAR(32) NULL,
  app_client   VARCHAR(16) NULL
);

CREATE TABLE IF NOT EXISTS notification (
  id                    BIGINT        NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id               BIGINT        NULL,
  client_id             VARCHAR(64)   NULL,
  type                  VARCHAR(32)   NULL,
  content               VARCHAR(1024) NULL,
  data                  TEXT          NULL,
  app_client            VARCHAR(16)   NULL,
  app                   INT           NOT NULL DEFAULT 0,
  batch_notification_id BIGINT        NULL,
  push_wakeup_log_id    BIGINT        NULL,
  `read`                TINYINT(1)    NOT NULL DEFAULT 0,
  deleted               TINYINT(1)    NOT NULL DEFAULT 0,
  created_date          DATETIME      NULL,
  KEY idx_notification_user (user_id),
  KEY idx_notification_batch (batch_notification_id)
);
