#!/bin/sh
# Builds the stand-in for the native protocol engine (main.c) as libmain.so into the folder given
# as the first argument, with gcc against the jni.h of the JDK that javac belongs to (JAVA_HOME
# when there is no javac on the PATH). Works the same on x86_64 and aarch64.
set -e
out=${1:?usage: build.sh OUTPUT_FOLDER}
here=$(cd "$(dirname "$0")" && pwd)
if command -v javac >/dev/null 2>&1; then
	jdk=$(dirname "$(readlink -f "$(command -v javac)")")/..
else
	jdk=${JAVA_HOME:?no javac on the PATH and no JAVA_HOME}
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
	-o "$out/libmain.so" "$here/main.c" -lpthread
