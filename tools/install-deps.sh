#!/usr/bin/env bash
# System packages needed to build and test this project on Debian 12 (bookworm), arm64 or amd64.
# Everything else (Kotlin, AndroidX/Material AARs, Robolectric, android-all) comes from Maven Central via mvn.
set -euo pipefail
need=()
command -v java  >/dev/null || need+=(openjdk-17-jdk-headless)
command -v mvn   >/dev/null || need+=(maven)
command -v aapt  >/dev/null || need+=(aapt)                      # Debian's aapt v1 (10.0.0+r36)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)  # API 29
command -v unzip >/dev/null || need+=(unzip)
command -v python3 >/dev/null || need+=(python3)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y --no-install-recommends "${need[@]}"
fi
{ java -version 2>&1 | head -1; mvn -v 2>/dev/null | head -1; aapt version; } || true   # versions only (head may cut a pipe)
