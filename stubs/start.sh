#!/bin/bash
# Starts the app under Robolectric against the backend stand-in (stubs/server): makes a
# certificate for both hosts with keytool, starts the server (HTTPS on 443), points
# backend.example and www.office-service.example at this machine with a hosts file, runs
# SplashActivity and prints what its screen shows, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
work=$(mktemp -d)
server=
trap '[ -n "$server" ] && kill "$server" 2>/dev/null; rm -rf "$work"' EXIT

keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 30 -dname CN=backend.example \
  -ext SAN=dns:backend.example,dns:www.office-service.example -storetype PKCS12 -keystore "$work/backend.p12" -storepass changeit >/dev/null 2>&1
keytool -exportcert -alias backend -keystore "$work/backend.p12" -storepass changeit -file "$work/backend.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias backend -file "$work/backend.cer" -storetype PKCS12 \
  -keystore "$work/trust.p12" -storepass changeit >/dev/null 2>&1
echo "127.0.0.1 backend.example www.office-service.example" > "$work/hosts"

java stubs/server/BackendStandIn.java "$work/backend.p12" changeit & server=$!
for _ in $(seq 1 60); do (echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 1; done

mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.jvm.args="-Djdk.net.hosts.file=$work/hosts -Djavax.net.ssl.trustStore=$work/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit"
