#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links our
# res/ with every AAR's res/ through aapt (resource apk + the libraries' R classes), and fetches
# Cordova's framework sources from the npm registry.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r

# 1. Each AAR unpacked (target/aar/NAME), its classes (classes.jar and libs/*.jar) into target/classes.
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
# (classes) (classes.jar and libs/*.jar) into target/classes.
for d in $T/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
done

# SmartRefreshLayout's classes name the support library: point them at AndroidX.
python3 build/jetify.py $T/classes/com/scwang

# 2. Cordova's framework sources (not committed), and its app template's FileProvider paths.
if [ ! -d $T/cordova/package/framework/src ]; then
  mkdir -p $T/cordova
  (cd $T/cordova && npm pack --silent cordova-android@14.0.1 >/dev/null && tar xzf cordova-android-14.0.1.tgz)
fi
mkdir -p $T/cordova-res/xml
cp $T/cordova/package/templates/project/res/xml/cdv_core_file_provider_paths.xml $T/cordova-res/xml/

# 3. AAR resources, with the fixes that aapt1 needs.
res_args=()
packages=()
for d in $T/aar/*/; do
  name=$(basename "$d")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] || continue
  rm -rf $T/aar-res/$name && cp -r "$d"res $T/aar-res/$name
  # framework-res.apk is API 29: resources for API 30 and up name attributes it lacks.
  rm -rf $T/aar-res/$name/*-v3[0-9]
  res_args+=(-S $T/aar-res/$name)
done
python3 build/fix_res.py $T/aar-res
pkgs=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S $T/cordova-res "${res_args[@]}" \
  -I $FRAMEWORK_RES --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
# Our own R is src/main/java/com/quadanix/R.java (ids pinned by res/values/public.xml).
rm -f $T/generated-sources/r/com/quadanix/R.java
python3 build/fix_res.py $T/generated-sources/r --r
python3 build/swap_types.py $T/resources.ap_ $T/generated-sources/r


# 4. Stand-ins for the test and start runs: the native key library (stubs/jni, gcc against the
# JDK's JNI headers), and the stand-in backend's TLS key store, trust store and hosts file
# (the app's three host names on 127.0.0.1). Made here, never committed.
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/jni $T/backend
[ $T/jni/libjniInterface.so -nt stubs/jni/jniInterface.c ] || gcc -shared -fPIC -O2 \
  -I"$JDK/include" -I"$JDK/include/linux" stubs/jni/jniInterface.c -o $T/jni/libjniInterface.so
HOSTS="www.service.example www.appserver.example server.example"
# BACKEND_IP: another loopback address (127.0.0.N) lets two builds run their backends at once.
echo "${BACKEND_IP:-127.0.0.1} $HOSTS" > $T/backend/hosts
if [ ! -f $T/backend/truststore.p12 ]; then
  rm -f $T/backend/backend.p12 $T/backend/backend.crt
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.service.example \
    -ext SAN=dns:www.service.example,dns:www.appserver.example,dns:server.example \
    -storetype PKCS12 -keystore $T/backend/backend.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore $T/backend/backend.p12 -storepass changeit -file $T/backend/backend.crt
  keytool -importcert -noprompt -alias backend -file $T/backend/backend.crt \
    -storetype PKCS12 -keystore $T/backend/truststore.p12 -storepass changeit
fi
