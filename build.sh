#!/usr/bin/env bash
# One command from a clean checkout: Debian's aapt + framework-res if missing, then mvn -B test.
# Extra arguments go to mvn (e.g. ./build.sh -Dtest=SomeTest).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq aapt android-framework-res
fi
exec mvn -B "$@" test
