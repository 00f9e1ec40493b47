#!/usr/bin/env bash
# Builds the stand-in native library "security" (stubs/native/security.c) with this machine's gcc
# for this machine, into target/native/libsecurity.so; the tests find it on java.library.path.
set -eu
base=$(cd "$(dirname "$0")/.." && pwd)
out=$base/target/native
mkdir -p "$out"
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
keys=$base/stubs/backend/data/keys.properties
for k in secret public private; do
    printf '#define KEY_%s "%s"\n' "$(echo "$k" | tr a-z A-Z)" "$(sed -n "s/^$k=//p" "$keys")"
done > "$out/keys.h"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -I"$out" \
    "$base/stubs/native/security.c" -o "$out/libsecurity.so"
