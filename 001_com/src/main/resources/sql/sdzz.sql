-- sdzz database of the legacy Getui part (com.zenvilix): the users' Getui client ids and the
-- notifications pushed to them. Columns follow the DAOs' SQL and the entities' mappings. Re-runnable.

CREATE TABLE IF NOT EXISTS client_id (
  id         BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id    BIGINT      NOT NULL,
  client_id  VARCHAR(64) NOT NULL COMMENT 'Getui client id',
  app_client VARCHAR(16) NULL COMMENT 'android, iphone, ...; a pro build ends in pro',
  app        INT         NOT NULL DEFAULT 1 COMMENT '1 the sdzz apps, 2 the sdzx apps',
  KEY idx_client_id_user (user_id)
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
