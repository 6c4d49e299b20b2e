#!/bin/sh
# Puts the classes of every AAR in $1 into the class folder $2, as an APK build would:
# Maven puts no AAR on a class path, so their classes.jar is unpacked by hand.
set -e
mkdir -p "$2"
for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d)
    (cd "$tmp" && jar xf "$aar" classes.jar)
    if [ -f "$tmp/classes.jar" ]; then
        (cd "$2" && jar xf "$tmp/classes.jar")
    fi
    rm -rf "$tmp"
done
