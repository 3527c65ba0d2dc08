#!/usr/bin/env bash
# Starts what the program needs beside MariaDB and Redis (which the machine runs already):
# the databases from the shipped schema files, the Excel template in the OSS stand-in's folder,
# the vendor stand-in server of stubs/ and ZooKeeper.
# Safe to run again: it recreates nothing that exists and restarts the stand-in server.
set -euo pipefail
cd "$(dirname "$0")"
RES=001_com/src/main/resources/sql
STUB_PORT=${STUB_PORT:-18080}
mkdir -p target

# databases: msg, fqgj, sdzz, each from its schema file when it ships
for db in msg fqgj sdzz; do
  mysql -h127.0.0.1 -uroot -e "CREATE DATABASE IF NOT EXISTS $db DEFAULT CHARSET utf8mb4"
  if [ -f "$RES/$db.sql" ]; then mysql -h127.0.0.1 -uroot "$db" < "$RES/$db.sql"; fi
done

# the by-hand send's Excel template, in the OSS stand-in's folder where oss.message.excel.template points
TEMPLATE=$(sed -n 's|^oss.message.excel.template=file://||p' 001_com/config/msg-service/config-cache/msg-service+default+application.properties)
mkdir -p "$(dirname "$TEMPLATE")"
cp 001_com/src/main/resources/excel/template.xlsx "$TEMPLATE"

# vendor stand-in server (stubs/)
mvn -B -q -pl stubs install -DskipTests
mvn -B -q -pl stubs dependency:build-classpath -Dmdep.outputFile=target/cp.txt
if [ -f target/stub.pid ]; then kill "$(cat target/stub.pid)" 2>/dev/null || true; sleep 1; fi
nohup java -cp "stubs/target/classes:$(cat stubs/target/cp.txt)" stubserver.StubServer "$STUB_PORT" > target/stub.log 2>&1 &
echo $! > target/stub.pid
for i in $(seq 1 30); do
  if (echo > /dev/tcp/127.0.0.1/"$STUB_PORT") 2>/dev/null; then echo "stub server on 127.0.0.1:$STUB_PORT"; break; fi
  sleep 1
done

# ZooKeeper for elastic-job's registry centre, on 127.0.0.1:2181 (left alone when it answers already)
if ! (echo > /dev/tcp/127.0.0.1/2181) 2>/dev/null; then
  mvn -B -q dependency:get -Dartifact=org.apache.zookeeper:zookeeper:3.4.6
  M2=${M2_REPO:-$HOME/.m2/repository}
  ZK_CP=$M2/org/apache/zookeeper/zookeeper/3.4.6/zookeeper-3.4.6.jar:$M2/log4j/log4j/1.2.16/log4j-1.2.16.jar
  ZK_CP=$ZK_CP:$M2/org/slf4j/slf4j-api/1.6.1/slf4j-api-1.6.1.jar:$M2/org/slf4j/slf4j-log4j12/1.6.1/slf4j-log4j12-1.6.1.jar
  mkdir -p target/zookeeper
  printf 'tickTime=2000\ndataDir=%s\nclientPort=2181\nclientPortAddress=127.0.0.1\n' "$PWD/target/zookeeper" > target/zoo.cfg
  nohup java -cp "$ZK_CP" org.apache.zookeeper.server.ZooKeeperServerMain target/zoo.cfg > target/zookeeper.log 2>&1 &
  echo $! > target/zookeeper.pid
  for i in $(seq 1 30); do
    if (echo > /dev/tcp/127.0.0.1/2181) 2>/dev/null; then echo "zookeeper on 127.0.0.1:2181"; break; fi
    sleep 1
  done
fi
