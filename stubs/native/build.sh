#!/usr/bin/env bash
# Builds the stand-in native library "main" (stubs/native/main.c) into target/native/libmain.so.
set -euo pipefail
cd "$(dirname "$0")/../.."
command -v gcc >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq gcc >/dev/null; }
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/native/main.c -o target/native/libmain.so
# The tests' PATH (surefire): the plain tools a JVM launcher script may use, and no su (a plain phone).
mkdir -p target/bin
for t in grep cut paste flock env bash mkdir mv ln cp cat; do p=$(command -v $t) && ln -sf "$p" target/bin/$t; done
